/*
 * Runs a capacity study for every pair of response-time and probability requirements read from
 * configuration.xml. doStudy first copies settings from ConfigurationXMLparser into the instance
 * fields. Then, for each pair, it has ExponentialWorkloadExponentialServiceTime turn the
 * per-minute request file into an hourly resource file, counts that file's lines as the number of
 * hours, asks ResultPonderator for a Periodicity and passes it to createPatterns2. The fields
 * deadlineInSeconds, probabilityOfRequestBeforeDeadline and patternsFilename are rewritten on each
 * pass and read by createPatterns2, so it must run after they are set. A pair whose probability
 * the converter rejects is reported and skipped.
 */
package mains;

import ixviNia.ExponentialWorkloadExponentialServiceTime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import myExceptions.NoSupportedProbabilityException;

import parsers.ConfigurationXMLparser;

import cyvaZo.PatternGenerator;
import cyvaZo.PatternGenerator4;
import cyvaZo.Periodicity;

import evmeRel.ResultPonderator;

// This main will receive a workload, as a set of requests arriving each minute.

public class MainAutomaticStudyFromLogFile {

      /**
       * Starting value only; doStudy replaces it with the line count of the hourly resource file
       * on every accepted pair.
       */
      private int NHOURS=309;

      /**
       * Set per requirement pair as base name plus "Rt" and "Prob" values, and read by
       * createPatterns2 when it builds the PatternGenerator4.
       */
      private String patternsFilename="";

      private String patternsFileBasename = "autpatterns1";

      /**
       * Used to locate configuration.xml before doStudy replaces it with the DataPath value from
       * that file.
       */
      private String dataPath="./";
  
      private String filenameMinuteRequests="requestsMins";

      private final static String filenameHourlyResources="hourlyResourceComsumption";

      private final static String resourcesAtFolderAndFilename = "resourcesAtSameHour/resourcesAt";
 
      private final static String DATE_SEPARATOR=",";

      /**
       * Dates are month and day joined by DATE_SEPARATOR; doStudy overwrites both defaults with
       * values computed by the parser.
       */
      private String firstWeekday="Feb,27,";
      private String firstWeekend="Feb,25";

      private int firstDayCode=0; //weekday code of the first day; codes above 5 are weekend days


      // Extra parameters for calculating resources based on simple M/M/c model
      private double probabilityOfRequestBeforeDeadline=0.99;
      /**
       * Replaced by each response time in the requirement list before the converter is called.
       */
      private double deadlineInSeconds=1.0;
      private double MeanServiceTimePerRequestsInSeconds=0.1; //mean service time of 0.1s, i.e. 10 requests per second

      //Extra parameter for calculating periodicity
      private double ratioTandt=60.0; //ratio between T and t

      /**
       * Overwritten from configuration.xml and passed as the last argument of findPeriodicity.
       */
      private double maxVariance=1.0;

      private int relationWorkloadTimeUnitsToTheRestOfUnits=60; //1000=seconds to milliseconds, 60 = minutes to seconds

      private boolean verbose = false;


      public static void main(String[] args) {

	    // The study keeps its settings in instance fields, so an object is created rather than
	    // calling static code.
	    MainAutomaticStudyFromLogFile study1 = new MainAutomaticStudyFromLogFile();

	    try{
              study1.doStudy();
            }catch(IOException e)
             {
                e.printStackTrace();
             }
      }


      /**
       * Returns how many lines the file holds, which doStudy treats as the number of hourly
       * samples; if reading fails the count reached so far is returned, which is 0 when the file
       * cannot be opened.
       */
      private int getNumberOfLinesInFile(String filename)
      {
        int nlines=0;
        //counts the lines of the given file, i.e. the number of hours available

	try{
        Scanner scanner = new Scanner(new File(filename));

        while (scanner.hasNextLine()) {
		scanner.nextLine();
                nlines++;
        }

	scanner.close();

        } catch(Exception E){

                            System.out.println("getNumberOfLines@MainAutomaticStudyFromHourlyFile: Error while reading file: " + dataPath + "/" + filenameHourlyResources );
                            E.printStackTrace();
        }

	return nlines;

      }



      /**
       * Order matters here: getRequestsDescriptionFilename fills the parser fields that
       * getFirstWeekday, getFirstWeekend and getStartingDayOfWeek read, so it must be called
       * before them.
       */
      public void doStudy() throws IOException {

        boolean tooMuchProbability=false;

	  // Reads configuration.xml from the starting dataPath of "./" with verbose parsing on.
	  ConfigurationXMLparser parser = new ConfigurationXMLparser(dataPath, "configuration.xml", true);

          // Becomes null if the DataPath tag is missing or empty, and every later path is built
          // from it.
          dataPath=parser.getDataPath();

          filenameMinuteRequests=parser.getRequestsDescriptionFilename();

	  patternsFileBasename=parser.getOutputFilename();

          firstWeekday=parser.getFirstWeekday(DATE_SEPARATOR);
          firstWeekend=parser.getFirstWeekend(DATE_SEPARATOR);

          firstDayCode=parser.getStartingDayOfWeek();


          MeanServiceTimePerRequestsInSeconds=parser.getMeanServiceTime();
          ratioTandt=parser.getRatioTandt();
          maxVariance=parser.getMaxVariance();

          // Called before getProbRespTimeRequirements because that getter reuses the list text
          // cached by this call.
          ArrayList<Double> respTimeReqs=parser.getRespTimeRequirements();
          ArrayList<Double> probRespTimeReqs=parser.getProbRespTimeRequirements();

          ResultPonderator ponderator = new ResultPonderator(dataPath, verbose); //to find periodicity
          //obtain resources needed
          ExponentialWorkloadExponentialServiceTime fromWLtoRES = new ExponentialWorkloadExponentialServiceTime(dataPath);
          fromWLtoRES.setTimeUnitConversion(relationWorkloadTimeUnitsToTheRestOfUnits);


          // One full study per pair: for example 2 response times and 3 probabilities give 6 runs,
          // and a base name "out" with 0.5 and 0.99 gives patternsFilename "outRt0.5Prob0.99".
          for (Double rt:respTimeReqs)
           {
              deadlineInSeconds=rt;
              for (Double d:probRespTimeReqs) 
              {
                     double prt=d;
                     // Reset on every pair so a rejection for one probability does not suppress
                     // later pairs.
                     tooMuchProbability=false;
                     probabilityOfRequestBeforeDeadline=prt;

                    //output names depend on both the response time and the probability requirements
                    patternsFilename=patternsFileBasename+"Rt"+deadlineInSeconds+"Prob"+prt;
                    System.out.println("Starting study for respTime="+deadlineInSeconds+" and probability="+probabilityOfRequestBeforeDeadline);

		    try{
                        // The time-unit ratio is passed here as well as set at construction, and
                        // the hourly output always goes to the same filename, overwriting the
                        // previous pair's result.
                        fromWLtoRES.getResourceConsumptionFromtLoadToTResources(filenameMinuteRequests, ratioTandt, relationWorkloadTimeUnitsToTheRestOfUnits, filenameHourlyResources, MeanServiceTimePerRequestsInSeconds, deadlineInSeconds,probabilityOfRequestBeforeDeadline); //the time unit conversion relationship is not the same for both: t and deadlines
                       }catch(NoSupportedProbabilityException X)
			{
			   tooMuchProbability=true;
			}

		     if(tooMuchProbability)
	               System.out.println("Impossible to meet requirements! Either increase the response time, or reduce the probability or purchase faster machines!!!");
		     else
		     {
                         //to prepare for periodicity
                        NHOURS=getNumberOfLinesInFile(dataPath+"/"+filenameHourlyResources); //number of hours available

                        Periodicity P=Periodicity.ERROR;

            		// Day codes follow the parser's 1 to 7 scale, where 6 and 7 are weekend days.
            		if(firstDayCode<=5) //first calendar day is a weekday
            		{
				if(verbose)
	                                System.out.println("MainAutomaticStudy resourcesAtFolderAndFilename=" + resourcesAtFolderAndFilename);
  
                		// The sixth argument is 7 minus the day code, e.g. 4 when the first day is
                		// code 3; the next arguments are 2 and 7.
                		P = ponderator.findPeriodicity(filenameHourlyResources, resourcesAtFolderAndFilename, NHOURS, resourcesAtFolderAndFilename+"Weekday", resourcesAtFolderAndFilename+"Weekend",7-firstDayCode, 2, 7, maxVariance); //select portion of dataset which is periodic

            		}else{ //first calendar day is a weekend
                		// Here the sixth argument is 9 minus the day code, giving 3 for code 6 and
                		// 2 for code 7, followed by 5 and 7.
                		P = ponderator.findPeriodicity(filenameHourlyResources, resourcesAtFolderAndFilename, NHOURS, resourcesAtFolderAndFilename+"Weekday", resourcesAtFolderAndFilename+"Weekend",9-firstDayCode, 5, 7, maxVariance); //select portion of dataset which is periodic

            		}

			if(verbose)
		           System.out.println("respTime="+deadlineInSeconds+"and probability="+probabilityOfRequestBeforeDeadline+"periodicity found P is:"+P);

			// Must come after patternsFilename is set for this pair, since the generator is built
			// from it.
			this.createPatterns2(P);

		   }//else tooMuchProbability

               System.out.println("");
                }//each probResptimeReqs

           }//each respTimeReqs


	System.out.println("finishing execution");

      }




        //Creates the patterns according to the periodicity found for the current file.
	private void createPatterns2(Periodicity P)
	{
		// pattern generation assume hourly
        	PatternGenerator patterns = new PatternGenerator4(dataPath, patternsFilename, firstWeekday, firstWeekend, DATE_SEPARATOR);


                 // Each case keeps the same order: updateBaseline for every day type, one
                 // createBaseline, pattern creation, then finish. The last argument is the period
                 // length in hours (1, 24, 168 = 24*7, or 744). ERROR and unlisted values write no
                 // patterns, although the generator has already been built.
                 switch(P) 
                  {  
                   case ERROR: 		System.out.println("CreatePatterns2@MainAutomaticStudy: periodicity found was ERROR");
				break;		

                   case HOURLY: 
                        patterns.updateBaseline(resourcesAtFolderAndFilename,"",1);
                        patterns.createBaseline();

                        patterns.createPatternsBasedOnBaseline(resourcesAtFolderAndFilename,"",1);

                        patterns.finish();

                        break; 

                   case DAILY:

                        patterns.updateBaseline(resourcesAtFolderAndFilename,"",24);
                        patterns.createBaseline(); 

                        patterns.createPatternsBasedOnBaseline(resourcesAtFolderAndFilename,"Day",24);

                        patterns.finish();

                        break;


		   case DAILY2TYPES:

                        if(verbose)
  		           System.out.println("createPatterans2@MainAutomaticStudyFromLogFile: entering case DAILY2TYPES");

                        // Both day-type baselines are added before the single createBaseline call
                        // so that the baseline covers weekdays and weekends together.
                        patterns.updateBaseline(resourcesAtFolderAndFilename,"Weekday",24);
                        patterns.updateBaseline(resourcesAtFolderAndFilename,"Weekend",24);
                        patterns.createBaseline();
                        
                        // Each day type reads from its own folder prefix (resourcesAt plus Weekday
                        // or Weekend) and is tagged WeekDay or WeekEnd.
                        patterns.createPatternsBasedOnBaseline(resourcesAtFolderAndFilename+"Weekday","WeekDay",24);

                        patterns.createPatternsBasedOnBaseline(resourcesAtFolderAndFilename+"Weekend","WeekEnd",24);

                        patterns.finish();

			break;

                   case WEEKLY:

                        patterns.updateBaseline(resourcesAtFolderAndFilename,"",168);
                        patterns.createBaseline();

                        patterns.createPatternsBasedOnBaseline(resourcesAtFolderAndFilename,"Week",168);

                        patterns.finish();

			break;

                   case MONTHLY:

                        patterns.updateBaseline(resourcesAtFolderAndFilename,"",744); // 24*31
                        patterns.createBaseline();

                        patterns.createPatternsBasedOnBaseline(resourcesAtFolderAndFilename,"Month",744);

                        patterns.finish();

			break;

                   default:
			break;

                  }
 
       }


} //end Public class
