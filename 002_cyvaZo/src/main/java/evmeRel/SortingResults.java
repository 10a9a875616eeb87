package evmeRel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Scanner;

/**
 * Reads one integer per line from folder + file + "." + extension and writes them in ascending
 * order, one per line.
 */
public class SortingResults {

	private String folder;
	private String file;
	private int fileAmount;
	private String NL;
	
	/**
	 * Constructor of the sortingresult class. 
	 * @param dirname - the name of the folder where the file or files to sort are. Only 1 file is supported for now
	 * @param filename - the name of the file with the numbers to be sorted
	 */
	public SortingResults(String dirname,String filename) {
			// No separator is added, so dirname must end with one for the paths built below.
			this.folder = dirname;
			this.file = filename;
			NL = System.getProperty("line.separator");
	}
	
	
	/**
	 * write the "content" array in the output file "outputFileName"
	 * @param outputFileName
	 * @param content
	 */
	private void writeFile(String outputFileName, int[] content){
		try{
			BufferedWriter out = new BufferedWriter(new FileWriter(outputFileName));
			for(int i=0;i<content.length;i++){
				out.write(String.valueOf(content[i]));
				out.write(NL);
			}
			out.close();
		}catch(Exception E){
			System.out.println("writeFile@SortingResults: error ocurred");
		}
		
		
	}
	
	/**
	 * get the value of the number present in a line, without spaces
	 * @param line
	 * @return
	 */
	private int getValue(String line){
		// Leading spaces are skipped and only the first token is parsed; an empty or all-space
		// line throws, ending the caller's read loop.
		int currentIndex=0;
		String[] parsedLine = line.split(" ");
		while(parsedLine[currentIndex].equals(""))
			currentIndex++;
		return Integer.parseInt(parsedLine[currentIndex]);
	}
	
	/**
	 * Sorts a vector of numbers corresponding to all the file and having a concrete extension
	 * @param extension - a file extension that we choose to read
	 * @param outfilename - name of the file to write the sorted results
	 * @param fileLength - length of the file indicated
	 */
	public void sort(String extension, String outfilename, int fileLength){
		String filename = folder + file + "."+extension;
		// One slot beyond fileLength; a value past it throws inside the try, and what was read
		// before is still sorted and written.
		int[] data = new int[fileLength+1];
		int index=0;

		try{
			Scanner scanner = new Scanner(new File(filename));
			System.out.println("sort@SortingResults passing scanner generation");
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				//there is always a space as first character, in case we have negative numbers
				data[index] = getValue(line);
				index++;
			}
			System.out.println("sort@SortingResults finished while");
			scanner.close();
		}catch(Exception E){
			System.out.println("sort@SortingResults: Error while reading file " + filename);
		}
		if(index == fileLength)
			System.out.println("sort@SortingResults: correct number of data");
		//only the values actually read are sorted and written
		int[] dataToSort = new int[index];
		for(int i=0;i<index;i++)
			dataToSort[i]=data[i];
		Arrays.sort(dataToSort);
		writeFile(folder+outfilename,dataToSort);
	}

	
	/**
	 * Sorts a vector of numbers corresponding to all the file and having a concrete extension, after ponderating to consider every "period" hour
	 * @param extension - a file extension that we choose to read
	 * @param outfilename - name of the file to write the sorted results
	 * @param fileLength - length of the original file
	 * @param period - one of every 'period' consecutive results in the original file is kept and sorted
	 */
	public void sort(String extension, String outfilename, int fileLength, int period){
		String filename = folder + file + "."+extension;
		int[] data = new int[fileLength+1];
		int index=0;
		int iteration=0;

		try{
			Scanner scanner = new Scanner(new File(filename));
			System.out.println("sort@SortingResults passing scanner generation");
			while(scanner.hasNextLine()){
				String line = scanner.nextLine();
				// Keeps lines 0, period, 2*period and so on before sorting; period 0 throws, is
				// caught, and leaves an empty output file.
				if(iteration % period == 0){		//if we are in the data of "period" hour
					data[index] = getValue(line);
					index++;
				}
				iteration++;
			}
			System.out.println("sort@SortingResults finished while");
			scanner.close();
		}catch(Exception E){
			System.out.println("sort@SortingResults: Error while reading file " + filename);
		}
		if(index == fileLength)
			System.out.println("sort@SortingResults: correct number of data");
		int[] dataToSort = new int[index];
		for(int i=0;i<index;i++)
			dataToSort[i]=data[i];
		Arrays.sort(dataToSort);
		writeFile(folder+outfilename,dataToSort);
	}
	
	
	
}
