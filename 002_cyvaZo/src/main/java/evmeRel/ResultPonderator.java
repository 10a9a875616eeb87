package evmeRel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

import cyvaZo.Periodicity;
import cyvaZo.PeriodicityValues;

/**
 * Splits, samples, sums and bins files of one integer per line, and writes each result as a new
 * file of one integer per line under folder.
 */
public class ResultPonderator {
	//TODO change every look which reads a linesplit by " " to use getValue method
	
	private String folder;
	private String file;
	private int fileAmount;
	private String NL;
	private boolean verbose = false;	//whether output messages are to be printed or not
	
	/**
	 * Bins filled by the last checkVarianceN or checkVariance48 call, one row per bin. saveFile
	 * and saveFile48 write from it, so each save must follow the check that built the same layout.
	 */
	int[][] data;
	
	
	/**
	 * Constructor of the resultponderator class. 
	 * @param dirname - the name of the folder where the results to be ponderated are. 
	 * @param filename - the name of the file with the numbers from which will get the mean
	 */
	public ResultPonderator(String dirname,String filename) {
			// The separator is appended here, so every path below is built as folder plus a bare
			// file name.
			this.folder = dirname +"/";
			this.file = filename;
			NL = System.getProperty("line.separator");
	}
	
	/**
	 * Constructor of the resultponderator class. 
	 * @param dirname - the name of the folder where the results to be ponderated are. 
	 * @param filename - the name of the file with the numbers from which will get the mean
	 * @param verbose - true if you want the verbose option, false if you do not want messages to print
	 */
	public ResultPonderator(String dirname,String filename, boolean verbose) {
		this.folder = dirname +"/";
		this.file = filename;
		NL = System.getProperty("line.separator");
		this.verbose = verbose;
}
	
	/**
	 * Constructor of the class which treats files with several numbers in each line
	 * @param dirname - the folder where the result files to be treated are
	 */
	public ResultPonderator(String dirname) {
		this.folder = dirname +"/";
		NL = System.getProperty("line.separator");
	}
	
	/**
	 * Constructor of the class which treats files with several numbers in each line
	 * @param dirname - the folder where the result files to be treated are
	 * @param verbose - true if the operations are to be printed in the console for debugging reasons, false otherwise
	 */
	public ResultPonderator(String dirname, boolean verbose) {
		this.folder = dirname +"/";
		NL = System.getProperty("line.separator");
		this.verbose = verbose;
	}
	
	/**
	 * writes in a file with the proper format the contents given by parameter
	 * @param outputFileName the name of the file to write (without path)
	 * @param content the contents to write
	 */
	private void writeFile(String outputFileName, int[] content){
		// A null vector, as removeZerosFromVector returns for an all-zero bin, produces no file at
		// all; an empty vector still creates an empty file.
		if(content==null)
			return;
		try{
			// FileWriter without append mode replaces any existing file of that name.
			BufferedWriter out = new BufferedWriter(new FileWriter(outputFileName));
			for(int i=0;i<content.length;i++){
				out.write(String.valueOf(content[i]));
				out.write(NL);
			}
		
			out.close();
		}catch(Exception E){
			System.out.println("writeFile@ResultPonderator: error ocurred. This is the method with the integer vector paramenter");
			E.printStackTrace();
		}
				
	}
	
	
	/**
	 * writes in a file with the proper format the contents given by parameter
	 * @param outputFileName the name of the file to write (without path)
	 * @param content the contents to write
	 */
	private void writeFile(String outputFileName, ArrayList<Integer> content){
		try{
			// Same one-value-per-line format as the int[] overload; an existing file is replaced.
			BufferedWriter out = new BufferedWriter(new FileWriter(outputFileName));
			for(int i=0;i<content.size();i++){
				out.write(String.valueOf(content.get(i)));
				out.write(NL);
			}
		
			out.close();
		}catch(Exception E){
			System.out.println("writeFile@SortingResults: error ocurred. This is the method with an ArrayList paramenter");
		}
				
	}
	
	/**
	 * get the value of the number present in a line, without spaces
	 * @param line
	 * @return
	 */
	private int getValue(String line){
		// Leading single spaces produce empty tokens, which are skipped, and only the first
		// non-empty token is parsed, e.g. "  -7 3" gives -7. An empty or all-space line throws
		// ArrayIndexOutOfBoundsException, which ends the caller's read loop at that line.
		int currentIndex=0;
		String[] parsedLine = line.split(" ");
		while(parsedLine[currentIndex].equals(""))
			currentIndex++;
		return Integer.parseInt(parsedLine[currentIndex]);
	}
	
	
	/**
	 * Ponderates a vector of numbers corresponding to all the file and having a concrete extension, where
	 * ponderation means that one of every "period" in the file will be chosen
	 * @param extension - a file extension that we choose to read
	 * @param outfilename - name of the file to write the ponderated results
	 * @param fileLength - length of the original file
	 * @param period - one of every 'period' consecutive results in the original file is kept in the result file
	 */
	public void ponderate(String extension, String outfilename, int fileLength, int period){
		// Keeps lines 0, period, 2*period and so on, counting from zero; e.g. period 3 over 7
		// lines keeps lines 0, 3 and 6.
		String filename = folder + file + "."+extension;
		// One slot beyond fileLength. A kept value past it throws inside the try, and the values
		// stored until then are still written.
		int[] data = new int[fileLength+1];
		int index=0;
		int iteration=0;

		try{
			Scanner scanner = new Scanner(new File(filename));
			System.out.println("sort@SortingResults passing scanner generation");
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				// period 0 throws ArithmeticException here; it is caught below and leaves an empty
				// output file.
				if(iteration % period == 0){		//if we are in the data of "period" hour
					data[index] = getValue(line);
					index++;
				}
				iteration++;
			}
			System.out.println("sort@SortingResults finished while");
			scanner.close();
		}catch(Exception E){
			System.out.println("ponderate@resultPonderator: Error while reading file " + filename);
		}
		// Only a diagnostic; a mismatch neither stops nor changes the output.
		if(index == fileLength)
			System.out.println("Ponderate@resultPonderator: correct number of data");
		
		// Trimming to index writes only values actually read, so a short or unreadable file yields
		// a shorter or empty output rather than trailing zeros.
		int[] dataToWrite = new int[index];
		for(int i=0;i<index;i++)
			dataToWrite[i]=data[i];
		writeFile(folder+outfilename,dataToWrite);
	}
	
	/**
	 * Separate a file with consecutive data by period, to create a file from each period. 
	 * Each file will have data as follows. 
	 * Data: 01/01: 1		02/01: 2		03/01: 3		04/01: 4
	 * Files by period: F0 = [1,4] 
	 * 					F1 = [2]
	 * 					F2 = [3]
	 * @param inputfilename - file where the consecutive data is (without path)
	 * @param outputfilename - name of the files to write the separated data 
	 * @param fileLength - length of the original file
	 * @param span - The data will be grouped in 'span' different files by 'span' days timespan
	 */
	public void separateByPeriod(String inputfilename, String outputfilename, int fileLength, int span){
		String filename = folder + inputfilename;
		// Line k lands in row k % span, column k / span. E.g. span 3 over 1,2,3,4 gives rows
		// [1,4], [2,0], [3,0]; the padding zeros are dropped before writing.
		int[][] data = new int[span][(int) Math.ceil(fileLength*1.0/span)];
		int index=0;
		int numberOfPeriods=0;
		try{
			Scanner scanner = new Scanner(new File(filename));
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				data[index][numberOfPeriods] += getValue(line);
				
				index = (index + 1 ) % span;
				if(index==0)
					numberOfPeriods++;
			}
			scanner.close();
		}catch(Exception E){
			System.out.println("separateByPeriod@resultPonderator: Error while reading file " + filename);
		}
		//now we have the data separated by 'span' days periods in different positions of the matrix 'data'
		//we now write these new files
		for(int i=0;i<span;i++){
			// Zero values read from the file are dropped along with the padding, and a row with no
			// non-zero value writes no file for that suffix.
			int[] dataNoZeros = removeZerosFromVector(data[i]);
			writeFile(folder+outputfilename+i,dataNoZeros);
		}
	}
	
	/**
	 * removes all the zeros (which represent the spaces of missing days) from a vector
	 * @param input
	 * @return the input vector with the modification indicated, or null if it only contains zeros
	 */
	private int[] removeZerosFromVector(int[] input){
		//first we know whether there are no data
		int numberNoZero=0;
		// Order of the remaining values is kept; an empty input also returns null.
		for(int i=0;i<input.length;i++)
			if(input[i]!=0)
				numberNoZero++;
		
		if(numberNoZero==0)
			return null;
		
		//now we pass the information with zeros to another vector which size is correct
		int[] output = new int[numberNoZero];
		int outputPosition=0;
		for(int i=0;i<input.length;i++)
			if(input[i]!=0){
				output[outputPosition]=input[i];
				outputPosition++;
			}
		
		//we return the new value
		return output;
	}
	
	
	
	/**
	 * Separate a file with consecutive data by normal and special days (for example, when only some weeks of every period
	 * are special and it is cyclic)
	 * Each file will have data as follows. 
	 * Starting after sunday (pattern), data by periods of 2 weeks, taking one (10 days)
	 * Data: 01/01: 1		02/01: 2		03/01: 3		04/01: 4
	 * Files by period: F0special = [NOT TIME PERIOD]
	 * 					F0normal = [1,4]
	 * 					F1special = [1,4]
	 * 					F1normal = [2]
	 * 
	 * 
	 * @param inputfilename - base name of the files to read (without path), followed by the file number
	 * @param numberOfFiles - number of consecutive files that contains the data to be culminated
	 * @param outputfilenameNormal - name of the file to write the separated data normal days
	 * @param outputFilenameSpecial - name of file to write ser data special days. 
	 * @param startingPoint - the period in which there is a return to normal data
	 * @param numberOfSpecialData - number of datapoints each period where a special condition occur
	 * @param period - number of data after which the cycle repeats in terms of special or normal data
	 */
	public void separateByCalendar(String inputfilename, int numberOfFiles, String outputfilenameNormal, String outputFilenameSpecial, int startingPoint, int numberOfSpecialData, int period){
		//iteration over the files to ponderate
		for(int i=0;i<numberOfFiles;i++){
			ArrayList<Integer> dataNormal = new ArrayList<Integer>();
			ArrayList<Integer> dataSpecial = new ArrayList<Integer>();
			String filename = folder + inputfilename + i;
			int numberOfReads = 0;		//number of reads, if it is smaller than 'startingPoint' we write just in normal file
										//this is necessary to avoid writing data in 'dataSpecial' in 'filename-n' for values of n smaller than the starting point (except in the starting point week)
			
			try{
				Scanner scanner = new Scanner(new File(filename));
				while(scanner.hasNextLine()){
					String line = scanner.nextLine();
					// numberOfReads is 1-based after the increment, so the first startingPoint-1
					// lines always go to the normal list.
					if((++numberOfReads) < startingPoint){
						dataNormal.add(getValue(line));
						continue;
					}
					// From the startingPoint-th line on, each cycle of period lines starts with
					// numberOfSpecialData special ones. E.g. startingPoint 3, period 14,
					// numberOfSpecialData 10: lines 1-2 normal, 3-12 special, 13-16 normal, 17
					// special again.
					if(((numberOfReads - startingPoint) % period) < numberOfSpecialData)
						dataSpecial.add(getValue(line));
					else
						dataNormal.add(getValue(line));
				}
				scanner.close();
			}catch(Exception E){
				System.out.println("separateByCalendar@resultPonderator: Error while reading file " + filename);
			}
			
			//now we write to a file the special treated data
			int position=0;
			//first we convert the matrix 'dataSpecial' to vector, so it can be written
			int[] data = new int[dataSpecial.size()];
			// Both files are written for every input file, empty when no line fell in that
			// category; after a read error, the lines read before it are kept.
			for(Integer v:dataSpecial){
				data[position] = v;
				position++;
			}
			//we write in a file the selected data
			writeFile(folder+outputFilenameSpecial+i,data);
			
			//now we write to a file the normal treated data
			position=0;
			//first we convert the matrix 'dataNormal' to vector, so it can be written
			data = new int[dataNormal.size()];
			for(Integer v:dataNormal){
				data[position] = v;
				position++;
			}
			//we write in a file the selected data
			writeFile(folder+outputfilenameNormal+i,data);
		}
	}
	
	
	/**
	 * Ponderates a vector of numbers corresponding to all the file and having a concrete extension, where
	 * ponderation means that all the numbers in the period will be added to make a day
	 * No special treatment is given to tunnels
	 * @param inputExtension - a file extension that we choose to read
	 * @param outfilename - name of the file to write the ponderated results
	 * @param fileLength - length of the original file
	 * @param period - each number in the result file will be the sum of 'period' consecutive results in the original file
	 */
	public void increaseZoom(String inputExtension, String outfilename, int fileLength, int period){
		String filename = folder + file + "."+inputExtension;
		// One slot beyond fileLength, as in ponderate; values past it throw inside the try and the
		// earlier ones are still written.
		int[] data = new int[fileLength+1];
		int index=0;
		// iteration starts at 1 so a sum is emitted on every period-th line. E.g. period 3 over
		// 1..7 gives [6, 15]; the trailing 7 stays in sum and is never written.
		int iteration=1;
		int sum=0;

		try{
			Scanner scanner = new Scanner(new File(filename));
			
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				if(iteration % period == 0){		//if we are in the data of "period" hour
					//there is always a space as first character, in case we have negative numbers
					String[] parsedLine = line.split(" ");
					int currentIndex=0;
					while(parsedLine[currentIndex].equals(""))
						currentIndex++;
					// sum carries the earlier lines of the group and is reset after each emitted
					// value.
					data[index] = sum + Integer.parseInt(parsedLine[currentIndex]);
					index++;
					sum=0;
				}
				else{
					//there is always a space as first character, in case we have negative numbers
					String[] parsedLine = line.split(" ");
					int currentIndex=0;
					while(parsedLine[currentIndex].equals(""))
						currentIndex++;
					sum += Integer.parseInt(parsedLine[currentIndex]);
				}
				iteration++;
			}
			scanner.close();
		}catch(Exception E){
			System.out.println("increaseZoom@resultPonderator: Error while reading file " + filename);
		}
		if(index == fileLength)
			System.out.println("increaseZoom@resultPonderator: correct number of data");
		
		int[] dataToWrite = new int[index];
		for(int i=0;i<index;i++)
			dataToWrite[i]=data[i];
		writeFile(folder+outfilename,dataToWrite);
	}
	
	
	/**
	 * Calculates the differences between consecutive hours in order to obtain the utilities of the hours
	 * eg. Data: 01/01: 1		02/01: 2		03/01: 3		04/01: 4
	 * Files by period: F0 = [1,1,1] 
	 * 					F1 = [1,1]
	 * 					F2 = [1]
	 * @param inputfilename the name of the file to obtain information from
	 * @param numberOfFiles number of files to treat
	 * @param outputfilename where to write the output
	 */
	public void calculateDifferencesBetweenConsecutiveHours(String inputfilename, int numberOfFiles, String outputfilename){
		for(int i=0;i<numberOfFiles;i++){	//all the possible bullets
			ArrayList<Integer> data = new ArrayList<Integer>();
			String filenameh = folder + inputfilename + i;
			// Output suffix is (i+1) % numberOfFiles, so output k holds file k minus file k-1 line
			// by line, and output 0 wraps round to file 0 minus the last file. With one file, it
			// is compared with itself and every difference is 0.
			String filenamehPlusOne = folder + inputfilename + (i+1) % numberOfFiles;
			int numberOfReads = 0;		//number of reads, just to control the number of lines read

			try{
			Scanner scannerh = new Scanner(new File(filenameh));
			Scanner scannerhPlusOne = new Scanner(new File(filenamehPlusOne));
			// Pairs stop at the shorter of the two files; extra lines in the longer one are
			// ignored.
			while(scannerh.hasNextLine() && scannerhPlusOne.hasNextLine()){
				int h = getValue(scannerh.nextLine());
				int hPlusOne = getValue(scannerhPlusOne.nextLine());
				numberOfReads++;
				int diffOfResources = hPlusOne-h; 
				data.add(diffOfResources);
			}
			scannerh.close();
			scannerhPlusOne.close();
			}catch(Exception E){
				System.out.println("calculateDifferencesBetweenConsecutiveHours@resultPonderator: Error while reading files ");
			}
			//now we write the information to a file
			int position=0;
			//first we put the previous values into a vector which will be writen in a file
			int[] dataVector = new int[data.size()];
			for(Integer v:data){
				dataVector[position] = v;
				position++;
			}
			//we write the new file
			writeFile(folder+outputfilename + ((i+1) % numberOfFiles),dataVector);
		}
	}

	
	/**
	 * Ponderates a vector of numbers of a given extension, starting from a given line of the file, where
	 * ponderation means that all the numbers in the period will be added to make a day. files are assumed to start after sunday
	 * No special treatment is given to tunnels
	 * @param inputExtension - a file extension that we choose to read
	 * @param outfilename - name of the file to write the ponderated results
	 * @param fileLength - length of the ponderated file
	 * @param period - each number in the result file will be the sum of 'period' consecutive results in the original file
	 * @param startingPoint - line of the input file after which to start 
	 */
	public void increaseZoomStartingAfterLine(String inputExtension, String outfilename, int fileLength, int period, int startingPoint){
		String filename = folder + file + "."+inputExtension;
		// fileLength here counts output values, not input lines.
		int[] data = new int[fileLength+1];
		int index=0;
		int iteration=1;
		int sum=0;
		int numOfReads=0;
		
		try{
			Scanner scanner = new Scanner(new File(filename));
			
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				// The first startingPoint lines are skipped before grouping, and iteration only
				// counts lines after them. E.g. startingPoint 2, period 3 over 1..8 gives [3+4+5,
				// 6+7+8] = [12, 21].
				if(numOfReads < startingPoint){			//skip this line, since it is earlier thatn the "startingPoint" one
					numOfReads++;
					continue;
				}
				if(iteration % period == 0){		//if we are in the data of "period" hour
					//there is always a space as first character, in case we have negative numbers
					String[] parsedLine = line.split(" ");
					int currentIndex=0;
					while(parsedLine[currentIndex].equals(""))
						currentIndex++;
					data[index] = sum + Integer.parseInt(parsedLine[currentIndex]);
					index++;
					sum=0;
				}
				
				else{
					//there is always a space as first character, in case we have negative numbers
					String[] parsedLine = line.split(" ");
					int currentIndex=0;
					while(parsedLine[currentIndex].equals(""))
						currentIndex++;
					sum += Integer.parseInt(parsedLine[currentIndex]);
				}
				iteration++;
				numOfReads++;
			}
			scanner.close();
		}catch(Exception E){
			System.out.println("increaseZoom@resultPonderator: Error while reading file " + filename);
		}
		if(index == fileLength)
			System.out.println("increaseZoom@resultPonderator: correct number of data");
		
		int[] dataToWrite = new int[index];
		for(int i=0;i<index;i++)
			dataToWrite[i]=data[i];
		writeFile(folder+outfilename,dataToWrite);
	}

	/**
	 * See which is the periodicity of the file. Several options are considered to filter the periodicity in [1,24,48,168,744]
	 * After inserting the correct data, variance is checked. If it is low, we consider this pattern to be true for the resources
	 * If variance is high, we check two different periodicities. We support some special periods in which the pattern is broken (tunnel)
	 * and we insert the data within the tunnels normally into the period. This implies that there are some peaks and errors in the periodicity
	 * as we distribute activity between different bins, but periods are integers and as such there is mathematically no other way. 
	 * Also added an option to have 48 periodicities. We consider weekly basis for this treatment. 
	 * Each position of the vector represents one moment in a week and contains the sum of all instants that occur in the original file at a given instant in each week 
	 * @param inputfilename - name of the file containing the information
	 * @param resourcesatfolderandfilename - the name of the files to write the data of each bin, followed by the bin number
	 * @param numDataInFile - total number of data points in 'inputfilename'
	 * @param outputfilenameNormal - the name of the normal week-data output file
	 * @param outputFilenameSpecial - the name of the special week-data output file
	 * @param startingPoint - the line at which the special data is not to be taken into account in derivation of the "special period", apart from the typical "special condition" time duration
	 * @param numberOfSpecialData -  the number of hours in exception-conditions, from the previous parameter onwards
	 * @param period - number of days after which the cycle of special and normal data repeats
	 * @param maxVar - the maximum variance allowed in case we find a periodicity value with variance lower than this value, we consider that the pattern is true
	 * @return the periodicity found for the data
	 */
	public Periodicity findPeriodicity(String inputfilename, String resourcesatfolderandfilename, int numDataInFile, String outputfilenameNormal, String outputFilenameSpecial, int startingPoint, int numberOfSpecialData, int period, double maxVar){
		
		// Candidates are tried in order 1, 24, the 48-bin split, 168, 744. The first whose largest
		// bin variance is strictly below maxVar wins, and each save runs right after its own check
		// because it writes from the data field that check filled.
		int periodicity = 1;		//places in which the data must be divided, for hourly basis.
		//in case the check variance returns a variance lower than the given one, the pattern is True
		//we try several possible lengths of divisions and then we see if variance is higher or lower than that given by parameter
		int limitPeriodicity= PeriodicityValues.PeriodicityLessThanOrEqualTo(numDataInFile); //biggest periodicity, which is smaller than the number of data in the file
		// A candidate equal to PeriodicityLessThanOrEqualTo(numDataInFile) is also accepted,
		// whatever its variance.
		if(checkVarianceN(periodicity,inputfilename,numDataInFile) < maxVar || periodicity==limitPeriodicity){ //periodicity=1 has 1 periodicities: 1 hour
			saveFile(periodicity,resourcesatfolderandfilename);			//save the data to 'resourcesatfolderandfilename-$i' 
			return Periodicity.HOURLY;
		}	
		//if variance is high, we check another possible periodicity
		periodicity = 24; //has 24 periodicities: 1 day
		if(checkVarianceN(periodicity,inputfilename,numDataInFile) < maxVar || periodicity==limitPeriodicity){
			saveFile(periodicity,resourcesatfolderandfilename); //save the data to 'resourcesatfolderandfilename-$i'
			return Periodicity.DAILY;
		}	
		//if variance is high, we check another possible periodicity, but now taking into account 'weekdays'. This means:
		//que dos tipos de combinación de días cada 2 semanas: sábado y domingo tienen un comportamiento similar al de las semanas sin fiestas, pero días laborables son
		//muchos más bajos. Se considera que la periodicidad está cumplida por tanto en 24 más otras 24. 
		if(checkVariance48(inputfilename,resourcesatfolderandfilename,numDataInFile,outputfilenameNormal,outputFilenameSpecial,startingPoint,numberOfSpecialData,period) < maxVar || periodicity==limitPeriodicity){			
			saveFile48(resourcesatfolderandfilename);		//save the data to 'resourcesatfolderandfilename-$i$m' where 'm' is 'Weekday' or 'Weekend'
			return Periodicity.DAILY2TYPES;
		}	
		//if variance is high, we check another possible periodicity
		periodicity = 168;			//has 168 periodicities: 1 week
		if(checkVarianceN(periodicity,inputfilename,numDataInFile) < maxVar  || periodicity==limitPeriodicity){

			saveFile(periodicity,resourcesatfolderandfilename); 		//save the data to 'resourcesatfolderandfilename-$i'
			return Periodicity.WEEKLY;
		}	
		//if variance is high, we check another possible periodicity
		periodicity = 744;			//has 744 periodicities: 1 month. 31 days of 24 hours
		// Called only to refill data with 744 bins for saveFile. Its variance is ignored, so 744
		// is the fallback whatever maxVar is.
		checkVarianceN(periodicity,inputfilename,numDataInFile);

		saveFile(periodicity,resourcesatfolderandfilename);		//save the data to 'resourcesatfolderandfilename-$i'
		return Periodicity.MONTHLY;
	
	}
	
	/**
	 * Charges the data of the file into 'data', distributed in 'periodicity' bins, and calculates the maximum variance among the bins
	 * @param periodicity chosen number of periodicities to separate the data
	 * @param inputfilename the file from where you get the data
	 * @param numDataInFile total data in the file
	 * @return the maximum variance of all the bins
	 *
	 */
	private double checkVarianceN(int periodicity, String inputfilename, int numDataInFile){
		//information get from previous function to be used by "saveInformation" later
		data = chargeInArray(periodicity, inputfilename, numDataInFile);
		//max pattern variance
		double maxVar=0;
		//calculate variance of all of the "periodicity" bins
		for(int i=0;i<periodicity;i++){
			// Padding and zero readings are stripped before the variance, and an all-zero bin
			// counts as variance 0, so it never raises the maximum.
			double var = calculateVariance(removeZerosFromVector(data[i]));
			if(var>maxVar)
				maxVar=var;		//get the maximum variance, which will decise of which type is the checked pattern
		}
		if(verbose)
		System.out.println("MaxVar is: "+ maxVar);
		return maxVar;
	}
	
	
	
	/**
	 * Calculates the variance of a given distribution. This is calculated by two equivalent methods, that should give the same output
	 * @param data - the data from which to calculate the variance
	 * @return the variance of the given data
	 */
	private double calculateVariance(int[] data){

		// null, from an all-zero bin, counts as zero variance.
		if(data==null)
			return 0;
		StatisticalTreatment maths = new StatisticalTreatment();
		double mean = maths.getMean(data);
		//variance can be calculated via two methods, which should give approximately the same value (except some decimal digits, due to the combination of multiplication and division)
		//this is why a threshold isadded in case the two methods return different values
		if(maths.variance(data,mean)+0.05<maths.variance2(data,mean) || maths.variance2(data,mean) + 0.05 < maths.variance(data,mean))
			System.out.println("calculateVariance@evmeRel.ResultPonderator: variance is different depending on the used method");
		// The two results are compared with an absolute tolerance of 0.05 only to print a warning;
		// variance() is the one returned.
		return maths.variance(data,mean);
	}
	
	/**
	 * Chargues the data in file, pertaining to a file named "filename" into an array
	 * @param periodicity chosen number of periodicities to separate the data
	 * @param inputfilename the file from where you get the data
	 * @param numDataInFile total data in the file
	 * @return the array with id [0,periodicity-1][0,numberOfDatapointsBetweenPeriodicities] into which data is to be distributed
	 *
	 */
	int[][] chargeInArray(int periodicity, String inputfilename, int numDataInFile){
		String filename = folder + inputfilename;
		// Line k adds to row k % periodicity, column k / periodicity. ceil leaves room for a
		// partial last period, e.g. 50 lines over 24 bins need 3 columns. A file longer than
		// numDataInFile throws inside the try, and the bins filled so far are returned.
		int[][] data = new int[periodicity][(int) Math.ceil(numDataInFile*1.0/periodicity)];
		int index=0;
		int numberOfPeriods=0;
		try{
			Scanner scanner = new Scanner(new File(filename));
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				data[index][numberOfPeriods] += getValue(line);
				
				index = (index + 1 ) % periodicity;
				if(index==0)
					numberOfPeriods++;
			}
			scanner.close();
		}catch(Exception E){
			System.out.println("chargeInArray@resultPonderator: Error while reading file " + filename);
		}	
		return data;
	}
	
	/*
	 * A periodicity of 1 week, but separated in 2 to treat rush days
	 */
	private double checkVariance48(String inputfilename, String resourcesatfolderandfilename, int numDataInFile, String outputfilenameNormal, String outputFilenameSpecial, int startingPoint, int numberOfSpecialData, int period) {
		int amountOfSubTraces=48;
		
		String filename = folder + inputfilename;
		// Each bin gets numDataInFile columns, more than any bin can fill; unused slots stay 0 and
		// are stripped before the variance.
		data = new int[amountOfSubTraces][(int) Math.ceil(numDataInFile*1.0)];
		//fill the weekday bins, without holidays, for distribution by days
		for(int i=0;i<24;i++){
			try{
				// The whole file is re-read once per bin, 48 passes in all.
				Scanner scanner = new Scanner(new File(filename));	//it will read the complete file
				int indexInTrace=0;
				int indexInSubtrace=0;
				
				while(scanner.hasNextLine()){
					String line = scanner.nextLine();
					//normal workdays for a complete cycle without holidays, used for statistical purposes
					if(indexInTrace%24==i && (indexInTrace < (startingPoint-1)*24)){
						data[i][indexInSubtrace] = getValue(line);
						indexInSubtrace++;
					}
					else if(indexInTrace%24==i && ((indexInTrace-(startingPoint-1)*24)/24)%period >= numberOfSpecialData){   //we do the rest of the periods to calculate NW
						data[i][indexInSubtrace] = getValue(line);
						indexInSubtrace++;
					}
					
					indexInTrace++;
				}
				scanner.close();
			}catch(Exception E){
				System.out.println("checkVariance48@resultFileTreatment.resultPonderator: Error while reading file for filling weekdays" + filename);
			}
		}
		
		//fill the weekend bins
		for(int i=24;i<48;i++){
			try{
				Scanner scanner = new Scanner(new File(filename));	//it will read the complete file
				int indexInTrace=0;
				int indexInSubtrace=0;
				
				while(scanner.hasNextLine()){
					String line = scanner.nextLine();
					//weekends
					if(indexInTrace >= (startingPoint-1)*24 &&  indexInTrace%24==i-24 && ((indexInTrace-(startingPoint-1)*24)/24)%period < numberOfSpecialData){	//we do the first period to populate SW
						data[i][indexInSubtrace] = getValue(line);
						indexInSubtrace++;
					}
					
					indexInTrace++;
				}
				scanner.close();
			}catch(Exception E){
				System.out.println("checkVariance48@resultFileTreatment.resultPonderator: Error while reading file for filling weekends" + filename);
			}
		}
		//HERE WE KNOW "data" contains two pieces of information:
		//data [0-23] = weekdays (working and nonregular holidays)
		//data [24-47] = weekends (sat-sun)
		
		//now we calculate the variance of each subinterval
		double maxVar=0;
		// minVar is only reported in verbose output; the result is maxVar alone.
		double minVar=Double.MAX_VALUE;
		for(int i=0;i<48;i++){
			double var = calculateVariance(removeZerosFromVector(data[i]));
			if(verbose == true){
				System.out.print(i+":");
				print(removeZerosFromVector(data[i]));
				System.out.println("Its variance is: "+var);
				
			}
			if(var>maxVar){
				maxVar=var;		//get the maximum variance, which will decise of which type is the checked pattern
				if(verbose == true)
				System.out.println("MAXIMUM VARIANCE FOUND AT POSITION "+i);
			}
			if(var<minVar){
				minVar=var;		//get the minimum variance
				if(verbose == true)
				System.out.println("MINIMUM VARIANCE FOUND AT POSITION "+i);
			}
		}
		if(verbose == true)
		System.out.println("MaxVar is: "+ maxVar);
		return maxVar;
	}

	/**
	 * prints a one-line readable array
	 * @param data the input array
	 */
	private void print(int[] data) {

		for(int i=0;i<data.length;i++)
			System.out.print(data[i] + " ");
		// println of NL ends the line and adds a blank one.
		System.out.println(NL);

	}
	
	/**
	 * Writes all the histogram bins in separate files having a suffix from 0-(periodicity-1). This method needs 'data' to be initializated, btw
	 * @param periodicity periods in which to separate the data
	 * @param outputfilename name of the file to write
	 */
	private void saveFile(int periodicity, String outputfilename){
		//write the different periodicity subvectors in separate files
		for(int i=0;i<periodicity;i++){
			// Bins with no non-zero value are skipped, so suffix numbers can have gaps.
			int[] dataNoZeros = removeZerosFromVector(data[i]);
			if(dataNoZeros != null){	//if we have data we write the data
				writeFile(folder+outputfilename+i,dataNoZeros);
			}
		}
		
	}
	//We now try to write each separated data into a different file
	
	private void saveFile48(String outputfilename) {
		//write the different periodicity subvectors in separate files, stopping at the first bin without data
		for(int i=0;i<48;i++){
			// Unlike saveFile, the first empty bin stops all later writes, including every Weekend
			// file if any Weekday bin is empty. Weekday and Weekend suffixes each run 0-23.
			int[] dataNoZeros = removeZerosFromVector(data[i]);
			if(dataNoZeros == null)
				return;
			if(i<24)
				writeFile(folder+outputfilename+"Weekday"+i,dataNoZeros);
			if(i>=24)
				writeFile(folder+outputfilename+"Weekend"+(i-24),dataNoZeros);
		}
	}
	

	
}
