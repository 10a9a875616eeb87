package ppm;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class provides a method that can be used to write the components of the PRISM model to files and 
 * a method that can read the results of running PRISM model tests from a temporary text file.
 */
public class fileWriter{
	
	private static final String DATE_STAMP = "yyyyMMdd-HHmmss";

	public fileWriter() throws IOException{
	}
	
	public static boolean exists(String f) {
		File file = new File(f);
		return file.exists();
	}	
	
	//This method returns the current timestamp
	public String getDate(){
		
	    Calendar calendar = Calendar.getInstance();
	    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_STAMP);

	    String dateStamp = dateFormat.format(calendar.getTime());

		return dateStamp;
	}
	
	public static String[] read(String f) throws Exception{
		
		// split drops trailing empty strings, so "a\nb\n\n" gives ["a", "b"] and blank lines at
		// the end are lost.
		return readLine(f).split("\\n");
		
	}
	
	/**
	 * Joins every line with a trailing "\n". A missing or unreadable file is reported on stderr
	 * and its exception is thrown on.
	 */
	private static String readLine(String f) throws Exception {
	
	    String line1;
	    String line2 = new String();
	
	    try {
	  	
	      FileReader fr = new FileReader(f);
	      BufferedReader br = new BufferedReader(new BufferedReader(fr));
	
	      while ((line1 = br.readLine()) != null) {
	    	line2 = line2+line1+"\n";
	      }
	      br.close();
	
	    } catch (FileNotFoundException e) {
	        System.err.println("File " + f + " could not be found! " + e.getMessage());
	        throw e;
	    } catch (IOException e) {
	        System.err.println("File " + f + " could not be read due to:  " + e.getMessage());
	        throw e;
	    }
	    
	    return line2;
	    
	  }
  
  /**
   * Writes the contents in a String[] of words to file.
   * @param file to write the results to
   * @param toWrite
   * @return true if the file was written, false otherwise
   */
	public static boolean writeStringArrayToFile(File file, String [] toWrite){
		boolean success = true;
		try {
			// Opened in append mode, so each call adds to any existing content.
			FileWriter modelFile = new FileWriter(file, true);
			 for (String s : toWrite) {
				 // A null entry becomes an empty line, so the line count still matches the array
				 // length.
				 if(s==null){
					 s = "";
				 }
			  modelFile.write(s+System.getProperty("line.separator"));
			 }
			modelFile.close();
		} catch (IOException e) {
			System.err.println("file can not be written due to:  "+e.getMessage());
			success = false;
		}
		
		return success;				
	}
   
  
  /**
   * Writes the contents in String words to file.
   * @param file to write the results to
   * @param words
   * @return true if the file was written, false otherwise
   */
	public static boolean writeToFile(File file, String words){
		boolean success = true;
		try {
			FileWriter modelFile = new FileWriter(file, true);
			 
			  if(words==null){
				  words = "";
			  }
			  modelFile.write(words+System.getProperty("line.separator"));

			modelFile.close();
		} catch (IOException e) {
			System.err.println("file can not be written due to:  "+e.getMessage());
			success = false;
		}	
		return success;				
	}
	
	/**
	* Writes the contents of an ArrayList<String> that contains the PRISM model
	* to a file.
	* @param file
	* @param wordsList
	*/
	public static boolean writeStringListToFile(File file, ArrayList<String> wordsList){
		boolean success = true;
		try {
			FileWriter modelFile = new FileWriter(file, true);
			  
			 for (String s : wordsList) {
				 if(s==null){
					 s = "";
				 }
				 modelFile.write(s+System.getProperty("line.separator"));
			 }
			modelFile.close();
		} catch (IOException e) {
			System.err.println("file can not be written due to:  "+e.getMessage());
			success = false;
		}		
		
		return success;
	}
  
  
  public static String createTempFile(String contents, String fileName, String suffix, boolean deleteOnClose) throws IOException{
    
    // The prefix must be at least three characters, or File.createTempFile throws
    // IllegalArgumentException.
    File temp = (File.createTempFile(fileName, suffix));
    if(deleteOnClose){
      // The file is removed when the JVM exits normally, not when the writer below closes.
      temp.deleteOnExit();
    }
    
    FileWriter fw = new FileWriter(temp,true);
    
    fw.write(contents+System.getProperty("line.separator"));
    fw.close();
    return temp.getPath();
    
  }
	public static String createTempFile(String cmd, Double [] contents, String fileName, String suffix, boolean deleteOnClose) throws IOException{
		
		File temp = (File.createTempFile(fileName, suffix));
		if(deleteOnClose){
			temp.deleteOnExit();
		}
		
	     FileWriter fw = new FileWriter(temp,true);
	    
	     fw.write(cmd+System.getProperty("line.separator"));
	     for( Double d: contents){
	    	 // Each value goes on its own line after the command line. A null element is written
	    	 // as the text "null".
	    	 fw.write(String.valueOf(d)+System.getProperty("line.separator"));
	    }
	    fw.close();
	    return temp.getPath();
	    
	}
  
	public static File createTempFile(String fileName, String suffix) throws IOException{
    
    File temp = (File.createTempFile(fileName, suffix));
    return temp;
    
  }

  public static String[] readPrismResultsFromFile(String resultsFilePath) throws Exception{
    String[] temp;
    try{
      temp = read(resultsFilePath);
      if(temp.length >0){
        return temp;
      }else{
        throw new Exception("No results to process!");
      }
    }catch(Exception e){
      // Only the message of the cause is kept. Its type and stack trace are dropped.
      throw new Exception("Failed to read results from file due to: " + e.getMessage());
    }
  }

  
 public static void writeToFile(File file, String [] words){
	    try {
	    	FileWriter modelFile = new FileWriter(file, true);
			 for (String s : words) {
				 if(s==null){
					 // Unlike the other writers, a null entry is written as this marker line, not
					 // an empty one.
					 s = "***********";
				 }
			  modelFile.write(s+System.getProperty("line.separator"));
			 }
			modelFile.close();
		} catch (IOException e) {
			System.err.println("file can not be written due to:  "+e.getMessage());
		}		
  }
  
  /**
   * Writes the ArrayList<String> that contains the PRISM model
   * to a file.
   * @param contentsToWrite
   * @return the path of the written file
   */
  public static String writePRISMFile(ArrayList<String> contentsToWrite ) throws IOException{
    String filePath="";
    
    
    try{
    	File f = createTempFile("prism_model_", ".pm");
      filePath=f.getPath();
      if (!writeStringListToFile(f, contentsToWrite)) {
        throw new IOException("the model could not be written to " + filePath);
      }
      
      
    }catch(Exception e){
      throw new IOException("Failed to create temp file due to: " + e.getMessage());
    }
    
    // The path is printed to stdout so the user can find the generated model.
    System.out.println("The PRISM model file can be found in: " + filePath);
    return filePath;
  }
}
