/*
 * Loads configuration.xml into a DOM document once in the constructor and answers each setting by
 * looking up its tag by name. Attribute values are converted with Integer.valueOf or
 * Double.valueOf, so a missing attribute, which DOM returns as an empty string, raises
 * NumberFormatException instead of the printed fallback. Two groups of getters depend on call
 * order. getRequestsDescriptionFilename stores the starting month, day and day-of-week that the
 * weekday and weekend date methods compute from. getRespTimeRequirements stores the raw text of
 * both requirement lists, which getProbRespTimeRequirements then splits. The change methods edit
 * only the in-memory document.
 */
package parsers;

import ixviNia.DateController;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigurationXMLparser {


      private boolean verbose=false;
      private String requestsDescriptionFilename;
      /**
       * Holds the file's first date as "month,day,", for example "Feb,27,"; it stays empty until
       * getRequestsDescriptionFilename runs.
       */
      private String requestsDescriptionFileStart ="";
      /**
       * Day-of-week code from 1 to 7, where values above 5 count as weekend; it is 0 until
       * getRequestsDescriptionFilename has read it.
       */
      private int numberOfDay=0;
      private int startingDayOfMonth=0;
      private Document document;

      /**
       * Raw comma-separated text of the ResponseTime element, later split by parseString.
       */
      private String theRespTimeReqs;
      /**
       * Raw text of the Probability element, filled by the same pass as theRespTimeReqs.
       */
      private String theProbRespTimeReqs;


      private String startingMonth="";

      /**
       * Supplies month lengths, month order and date formatting for the first weekday and weekend
       * calculations.
       */
      private DateController dates;

      /**
       * Same loading as the three-argument constructor, but verbose stays false and DateController
       * is built without the verbose flag.
       */
      public ConfigurationXMLparser(String path, String name)
      {
	dates=new DateController();

            try {

                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                // Turns off expansion of external general and parameter entities; if the parser
                // does not support a feature, setFeature throws, the catch prints the message and
                // document is left unset.
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                DocumentBuilder builder = builderFactory.newDocumentBuilder();

                document = builder.parse( new File(path+"/"+name) );

                // Normalizing merges adjacent text nodes, so the getters that read only the first
                // child of an element see the whole text value.
                document.getDocumentElement().normalize();

            } catch (Exception e) {
                System.out.println("Processing error loading configuration description");
            }
      }

      public ConfigurationXMLparser(String path, String name, boolean verbose)
      {
        this.verbose=verbose;
        dates=new DateController(verbose);

            try {
    
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    
                DocumentBuilder builder = builderFactory.newDocumentBuilder();

                document = builder.parse( new File(path+"/"+name) );

                document.getDocumentElement().normalize();
     
            } catch (Exception e) {
                System.out.println("Processing error loading configuration description");
            }
      }


      /**
       * Replaces only the first child of the first DataPath element, and does nothing when the tag
       * is absent or empty; no file is written here.
       */
      public void changeDataPath(String newPath)
      {


            NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.DATA_PATH_TAG);

            if(nList.getLength()>0 && nList.item(0).getChildNodes().getLength()>0)
            {
               nList.item(0).replaceChild(document.createTextNode(newPath),nList.item(0).getChildNodes().item(0));
            }

      }//changedataPath

      // Replace the output filename defined in Configuration.xml
      public void changeOutputFileName(String newName)
      {

            NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.OUTPUT_FILENAME_TAG);

            if(nList.getLength()>0 && nList.item(0).getChildNodes().getLength()>0)
            {
               nList.item(0).replaceChild(document.createTextNode(newName),nList.item(0).getChildNodes().item(0));
            }

      }



     // Obtain the path of data files defined in Configuration.xml (or in case of error return null)
     public String getDataPath()
     {

            NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.DATA_PATH_TAG);

            String dataPath;

 	    // Only the first DataPath element is used, and its first child node supplies the text.
 	    if(nList.getLength()>0 && nList.item(0).getChildNodes().getLength()>0)
            {
              dataPath = nList.item(0).getChildNodes().item(0).getTextContent();
            

              if(verbose)
               System.out.println("DataPath is: " + dataPath);

              return dataPath;  

  	    }

            return null;

     }




     // Obtain the filename of description files defined in Configuration.xml (or in case of error return null)
     public String getRequestsDescriptionFilename() {

	      NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.REQUESTS_DESCRIPTION_FILE_TAG);

	        // Every matching element overwrites the stored fields, so with several
	        // RequestsDescriptionFile elements the last one wins.
	        for (int i = 0; i < nList.getLength(); i++) {
		     Node nNode = nList.item(i);

		     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

		    	Element requestsDescriptionFile = (Element) nList.item(i);
                        requestsDescriptionFilename =requestsDescriptionFile.getAttribute(ConfigurationXMLMarks.REQUESTS_DESCRIPTION_FILENAME_ATTR);

			//the starting date of the file.
			requestsDescriptionFileStart=requestsDescriptionFile.getAttribute(ConfigurationXMLMarks.STARTING_MONTH_ATTR)+","+requestsDescriptionFile.getAttribute(ConfigurationXMLMarks.STARTING_DAY_ATTR)+",";
			
                        // A missing dayOfWeek or startingDay attribute reaches Integer.valueOf as
                        // an empty string and throws NumberFormatException.
                        numberOfDay=Integer.valueOf(requestsDescriptionFile.getAttribute(ConfigurationXMLMarks.DAY_OF_WEEK_ATTR));

                        startingDayOfMonth=Integer.valueOf(requestsDescriptionFile.getAttribute(ConfigurationXMLMarks.STARTING_DAY_ATTR));
		
			startingMonth= requestsDescriptionFile.getAttribute(ConfigurationXMLMarks.STARTING_MONTH_ATTR);
		     }
		}
		return requestsDescriptionFilename;
      }




     // Obtain the month defined in Configuration.xml for the description files' first date (or in case of error return an empty string)
     public String getStartingMonth() {


              NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.REQUESTS_DESCRIPTION_FILE_TAG);

                // Returns the first element's month, whereas getRequestsDescriptionFilename keeps
                // the last element's values.
                for (int i = 0; i < nList.getLength(); i++) {
                     Node nNode = nList.item(i);

                     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element requestsDescriptionInfo = (Element) nList.item(i);
                        return requestsDescriptionInfo.getAttribute(ConfigurationXMLMarks.STARTING_MONTH_ATTR);
                     }
                }

                System.out.println("WARNING: getStartingMonth@ConfigurationXMLparser Starting month not found, returning null");

                return "";

      } // end Function getStartingMonth


     // Obtain the day defined in Configuration.xml for the description files' first date (or in case of error return 0)
     public int getStartingDay() {


              NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.REQUESTS_DESCRIPTION_FILE_TAG);

                for (int i = 0; i < nList.getLength(); i++) {
                     Node nNode = nList.item(i);

                     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element requestsDescriptionInfo = (Element) nList.item(i);
                        return Integer.valueOf(requestsDescriptionInfo.getAttribute(ConfigurationXMLMarks.STARTING_DAY_ATTR));
                     }
                }

                System.out.println("WARNING: getStartingDay@ConfigurationXMLparser Starting day not found, returning 0");

                return 0;

      } // end Function getStartingDay


      // The following two functions can be used to make pattern study accept different starting weekday and a weekend. In fact, they return the first weekday and the first weekend
      // contained in the description file of origin. If the start date was already a weekday or weekend day (i.e. saturday or sunday), the function returns the date
      // previously given in the configuration.xml file
  
      public boolean startingDateIsWeekend()
      {

	 //Big assumption: there is a correspondence between DAYOFWEEK flag and day of week, in sense that Sunday is 7 and Monday 1.
         if(numberOfDay>5) //weekend days
	  return true;
        else
          return false;

      }

     // If the starting day is a Weekend day, this function returns that starting day
     // Otherwise, it returns the following Saturday, moving to the next month if needed.

     public String getFirstWeekend(String dateSeparator)
     {


       // Weekend starts return the stored "month,day," text unchanged rather than a date built by
       // composeDate.
       if(startingDateIsWeekend())
        return requestsDescriptionFileStart;


              // Saturday is code 6, so the gap is 6 minus today's code; for example day 27 with
              // code 3 gives day 30.
              int day=startingDayOfMonth + 6-numberOfDay; //calculate day of the following Saturday (day of week=6)
              String month=startingMonth;

	      // Rolls past month end at most once, e.g. day 32 in a 30-day month becomes day 2 of the
	      // next month.
	      if(day>dates.monthLength(month))//check that day is not exceeding the month length  
               {

		// Only a warning is printed; the date still moves to whatever nextMonth returns.
		if(month.equalsIgnoreCase(dates.getLastMonth()))
                {
 		  System.out.println("Well, this is awkward. The year is almost finishing. Also first weekend already corresponds to the next year. Don't excessively trust the results of this prototype tool for this case");
                }

		day=day-dates.monthLength(month); 
                month=dates.nextMonth(month);
               }
              

	 return dates.composeDate(month,day,dateSeparator);
     }



     public String getFirstWeekday(String dateSeparator)
     {


       if(!startingDateIsWeekend())
        return requestsDescriptionFileStart;


              // Monday follows code 7 by one day and code 6 by two, so 8 minus the code gives the
              // gap; for example day 25 with code 6 gives 27.
              int day=startingDayOfMonth + 8-numberOfDay; //calculate day the following Monday

	      // Same single rollover as getFirstWeekend, computed inline from startingMonth.
	      if(day>dates.monthLength(startingMonth))//check that day is not exceeding the month length
	       return dates.composeDate(dates.nextMonth(startingMonth),day-dates.monthLength(startingMonth),dateSeparator);

	 return dates.composeDate(startingMonth,day,dateSeparator);
     }


 
   //Function getStartingDate
   public String getStartingDate()
   {
       // Empty until getRequestsDescriptionFilename has filled it; in that case only a warning is
       // printed and the empty string is returned.
       if(requestsDescriptionFileStart.equals(""))
        {
         System.out.println("Starting date does not exist. Try to invoke getResultsFilename first");
        }

 
     return requestsDescriptionFileStart;

   }


   //Function getStartingDayOfWeek
   public int getStartingDayOfWeek()
   {
       // Zero means getRequestsDescriptionFilename has not run, since valid codes start at 1.
       if(numberOfDay==0)
        {
         System.out.println("dayOWeekdoes not exist. Try to invoke getResultsFilename first");
        }

 
     return numberOfDay;

   }



            public double getMeanServiceTime()
            {

		NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.REQUESTS_MEAN_SERVICE_TIME_TAG);

		for (int i = 0; i < nList.getLength(); i++) {
		     Node nNode = nList.item(i);

		     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

		    	Element meanServiceTime = (Element) nList.item(i);
                        // Only the time attribute is read; the units attribute is not used here,
                        // so the value is taken as given.
                        return Double.valueOf( meanServiceTime.getAttribute(ConfigurationXMLMarks.TIME_ATTR));

		     }
		  }

                  System.out.println("WARNING: mean service time not found, returning 0.0");

                  return 0.0;
            }




	      // Ratio between Time required to process a request (T) over t (size of the chunks in which the requests volume is aggregated to measure resource requirements)

	     public double getRatioTandt()
	     {

		NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.RATIO_T_AND_t_TAG);

		for (int i = 0; i < nList.getLength(); i++) {
		     Node nNode = nList.item(i);

		     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

		    	Element ratioTandt = (Element) nList.item(i);
                        // Returns the value attribute of the first RatioTandt element; a missing
                        // element gives 0.0.
                        return Double.valueOf( ratioTandt.getAttribute(ConfigurationXMLMarks.VALUE_ATTR));

		     }
		  }

                  System.out.println("WARNING: ratio between T and t not found, returning 0.0");

                  return 0.0;
	   }



           public ArrayList<Double> getRespTimeRequirements() {

	     // So far, only response time requirements with its corresponding probability. To extend in other metrics 

            NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.PERFORMANCE_REQUIREMENT_TAG);

            // Scans every PerformanceRequirements element; a later ResponseTime or Probability
            // element with text overwrites an earlier one, so only the last list text is kept.
            for (int i = 0; i < nList.getLength(); i++) {
                 Node nNode = nList.item(i);

                 if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                    Element perfRequirement = (Element) nList.item(i);

                    //first run, per the RespTime Requirement
                    NodeList respTimeReqs = perfRequirement.getElementsByTagName(ConfigurationXMLMarks.RESPONSE_TIME_TAG);

                    for (int j = 0; j < respTimeReqs.getLength(); j++) {

                          if(respTimeReqs.item(j).getNodeType() == Node.ELEMENT_NODE ) 
                          {

                              Element respTimeReq = (Element) respTimeReqs.item(j);

			      // Only the first child node's text is taken, which after normalization is the
			      // whole list.
			      if(respTimeReq.getChildNodes().getLength() > 0)
                              {
                               theRespTimeReqs = respTimeReq.getChildNodes().item(0).getTextContent();
                              }

 		          }
                    }


                    //second run, per the Probabilities
                    NodeList respTimeProbs = perfRequirement.getElementsByTagName(ConfigurationXMLMarks.PROBABILITY_TAG);

                    for (int j = 0; j < respTimeProbs.getLength(); j++) {

                          if(respTimeProbs.item(j).getNodeType() == Node.ELEMENT_NODE )
			  {

                              Element respTimeProb = (Element) respTimeProbs.item(j);

                              if(respTimeProb.getChildNodes().getLength() > 0)
                              {
                               theProbRespTimeReqs = respTimeProb.getChildNodes().item(0).getTextContent();
                              }

		          }
                    }


                 }
              }

	   // If no ResponseTime element had text, theRespTimeReqs is still null when passed to
	   // parseString.
	   return parseString(theRespTimeReqs, ConfigurationXMLMarks.SEPARATION_TOKEN);

            }





           public ArrayList<Double> getProbRespTimeRequirements() {

	     // So far, only response time requirements with its corresponding probability. To extend in other metrics 
              

            if(theProbRespTimeReqs == null || theProbRespTimeReqs.equals(""))
             {
                // Falls back to running getRespTimeRequirements, which fills both cached strings
                // as a side effect.
                System.out.println("The probs line was null. A possibility is that getRespTimeRequirements had not been called yet. Calling now...");
                getRespTimeRequirements();
             }

	   return parseString(theProbRespTimeReqs, ConfigurationXMLMarks.SEPARATION_TOKEN);
          }






	   //Function parseString
          private ArrayList<Double> parseString(String input, String token)
          {
		String[] parts;

		// split treats the token as a regular expression and drops trailing empty pieces; the
		// input must not be null.
		parts=input.split(token);

		ArrayList<Double> list=new ArrayList<Double>();

		for(int i=0; i<parts.length;i++)
                 {
		  // Blank pieces are skipped, so "1, ,2.5," yields [1.0, 2.5], while a non-numeric piece
		  // throws NumberFormatException.
		  if(!parts[i].trim().equals(""))
		   list.add(Double.valueOf(parts[i].trim()));
		 }

		return list;		
          }


	  public int getDiscretizationParameter()
	            {

	        		NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.MACHINE_DISCRETIZATION_PARAMETER_TAG);

	        		for (int i = 0; i < nList.getLength(); i++) {
	        		     Node nNode = nList.item(i);

	        		     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

	        		    	Element discretizationParameter = (Element) nList.item(i);

	        		    	// Returns the value attribute of the first
	        		    	// MachineDiscretizationParameter element, or 1 when the tag is absent.
	        		    	return Integer.valueOf(discretizationParameter.getAttribute(ConfigurationXMLMarks.VALUE_ATTR));

	        		     }
	        		  }

	                    System.out.println("WARNING: mean service time not found, returning 1");

	                    return 1;
	          }


         // Obtain the output filename defined in Configuration.xml (or in case of error return null)
	 public String getOutputFilename()
          {

            NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.OUTPUT_FILENAME_TAG);

            String outputFilename;

             // Uses the first OutputFileNames element's first text child, the same way as
             // getDataPath.
             if(nList.getLength()>0 && nList.item(0).getChildNodes().getLength()>0)
            {
              outputFilename = nList.item(0).getChildNodes().item(0).getTextContent();


              if(verbose)
               System.out.println("OutputFilename is: " + outputFilename);

              return outputFilename;

             }

            return null;

           }


         // Obtain the base filename of the results computed from the patterns (or in case of error return null)
	 public String getResultsFromPatternsBaseFilename()
          {

            NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.RESULTS_FROM_PATTERNS_FILENAME_TAG);

            if(nList.getLength()>0 && nList.item(0).getChildNodes().getLength()>0)
            {
              // doStudy does not call this; the Rt and Prob suffixes are added by whoever uses the
              // base name.
              String resultsFilename = nList.item(0).getChildNodes().item(0).getTextContent();

              if(verbose)
               System.out.println("ResultsFromPatternsBaseFilename is: " + resultsFilename);

              return resultsFilename;

            }

            return null;

           }





	    //Function getMaxVariance
	  public double getMaxVariance()
	  {

		NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.MAX_VARIANCE_TAG);

		for (int i = 0; i < nList.getLength(); i++) {
		     Node nNode = nList.item(i);

		     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

		    	Element ratioTandt = (Element) nList.item(i);
                        // Reads the value attribute of the first MaxVariance element; 0.0 is
                        // returned when none exists.
                        return Double.valueOf( ratioTandt.getAttribute(ConfigurationXMLMarks.VALUE_ATTR));

		     }
		  }

                  System.out.println("WARNING: maxVariance not found, returning 0.0");

                  return 0.0;
            }


            public double getVMCost()
            {

                NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.PATTERN_ANALYSIS_TAG);

                for (int i = 0; i < nList.getLength(); i++) {
                     Node nNode = nList.item(i);

                     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element patternAnalysisInfo = (Element) nList.item(i);
                        // Only the first PatternAnalysis element is consulted, matching the single
                        // setting the markers describe.
                        return Double.valueOf( patternAnalysisInfo.getAttribute(ConfigurationXMLMarks.PATTERN_ANALYSIS_COST_ATTR));

                     }
                  }


                  System.out.println("WARNING: VM cost not found, returning 0.0 (free machine)");

                  return 0.0;
            }



           public int getCumulativeAnalysisPeriod()
            {

                NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.PATTERN_ANALYSIS_TAG);

                for (int i = 0; i < nList.getLength(); i++) {
                     Node nNode = nList.item(i);

                     if (nNode.getNodeType() == Node.ELEMENT_NODE) {

                        Element patternAnalysisInfo = (Element) nList.item(i);
                        // Parses daysIntervalAnalysis from the first PatternAnalysis element; when
                        // none exists the method returns 0.
                        return Integer.valueOf( patternAnalysisInfo.getAttribute(ConfigurationXMLMarks.PATTERN_ANALYSIS_DAYS_INTERVAL_ATTR));

                     }
                  }


                  System.out.println("WARNING: interval for applying cumulative function not found, returning 1 (first day analysis)");

                  return 0;
            }



           public int getIntervalMeanCost()
            {

                NodeList nList = document.getElementsByTagName(ConfigurationXMLMarks.PATTERN_ANALYSIS_TAG);

                for (int i = 0; i < nList.getLength(); i++) { 
                     Node nNode = nList.item(i);

                     if (nNode.getNodeType() == Node.ELEMENT_NODE) {  

                        Element patternAnalysisInfo = (Element) nList.item(i);

                        // Parses daysMeanCost from the first PatternAnalysis element; when none
                        // exists the method returns 0.
                        return Integer.valueOf( patternAnalysisInfo.getAttribute(ConfigurationXMLMarks.PATTERN_ANALYSIS_DAYS_MEAN_PERIOD_ATTR));
                     }
                  }
                   
                  System.out.println("WARNING: interval of interest to calculate mean cost not found, returning 1 (mean daily cost)");
                   
                  return 0;
            }  



}//end class
