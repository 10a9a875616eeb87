package aldaTro;

import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * 
 * This class generates a set of text files, where each column of the
 * text file corresponds to a measurement column in the input html tables and each line of 
 * the text file corresponds to the same measurement line in another input html file. This way,
 * its convenient to have a plain set of measurements from the monitoring status pages.
 *
 */
public class FromWeb2Table
{
    private String folder;
    private String file;
    private int fileAmount;
    private String NL;
    
    /**
     * Input pages are read from folder + file + "." + i with nothing inserted between the parts,
     * so dirname needs its own trailing separator. For example, "data/" and "status.html" give
     * "data/status.html.0".
     */
    public FromWeb2Table(String dirname, String filename, int numberOfFiles)
    {
        this.folder = dirname;
        this.file = filename;
        this.fileAmount = numberOfFiles;
        this.NL = System.getProperty("line.separator");
        
    }
    
    /**
     * Replaces any existing file. A failure only prints a message, so an output file can be
     * missing without the caller knowing.
     */
    private void writeFile(String outputFileName, StringBuilder content)
    {
        try
        {
            BufferedWriter out = new BufferedWriter(new FileWriter(outputFileName));
            out.write(content.toString());
            out.close();
        } catch (Exception e)
        {
            System.out.println("writeFile@FromWeb2Table: error ocurred");
        }
    }
    
    /**
     * Writes five files, one per period. Line k of every file holds the count read from input page
     * k.
     */
    public void CreateOutput(String outputdirname, String outfilename)
    {
        TableParser parser = new TableParser();
        StringBuilder requestsDay, requestsHour, requestsThirtyMin, requestsFiveMin, requestsMin;
        requestsDay       = new StringBuilder();
        requestsHour      = new StringBuilder();
        requestsThirtyMin = new StringBuilder();
        requestsFiveMin   = new StringBuilder();
        requestsMin       = new StringBuilder();
        // The bound is inclusive, so fileAmount + 1 pages are read. For example, 3 reads suffixes
        // .0, .1, .2 and .3.
        for(int i = 0; i <= fileAmount; i++)
        {
            MonitoredRequests times = null;
            times = parser.getResults(folder + file +"."+i);
            requestsDay.append(times.getDay());
            requestsHour.append(times.getHour());
            requestsThirtyMin.append(times.getThirtymin());
            requestsFiveMin.append(times.getFivemin());
            requestsMin.append(times.getMin());
            requestsDay.append(NL);
            requestsHour.append(NL);
            requestsThirtyMin.append(NL);
            requestsFiveMin.append(NL);
            requestsMin.append(NL);
        }
        // outputdirname is joined the same way as the input folder and also needs a trailing
        // separator.
        writeFile(outputdirname+outfilename+".day",requestsDay);
        writeFile(outputdirname+outfilename+".hour",requestsHour);
        writeFile(outputdirname+outfilename+".30min",requestsThirtyMin);
        writeFile(outputdirname+outfilename+".5min",requestsFiveMin);
        writeFile(outputdirname+outfilename+".min",requestsMin);
    }
}
