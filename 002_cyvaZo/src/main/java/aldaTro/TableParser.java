/*
 * Reads a saved status page line by line, finds the row holding the "Horde Requests" label and
 * turns the five numbers after that label into a MonitoredRequests. getResults runs the scan and
 * calls getField for each matching line; getField splits the row on the cell separator and walks
 * the tokens left to right, skipping empty cells.
 */
package aldaTro;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Scanner;

/**
 * This class parses html tables from a monitoring status page; the input html file format must
 * match the format of that status page.
 */
public class TableParser
{
    private String NL = System.getProperty("line.separator");
    /** defines a special table entry that have to be extracted **/
    private static final String TableFieldName = "Horde Requests";
    /** separates cell blocks **/
    private static final String COLSEPARATOR = "</td><td>";
    String filename;
    String outputFileName;

    private void writeFile(StringBuilder content)
    {
        try
        {
            BufferedWriter out = new BufferedWriter(new FileWriter(outputFileName));
            out.write(content.toString());
            out.close();
        } catch (Exception e)
        {
            System.out.println("writeFile@TableParser: error ocurred");
        }
    }

    /**
     * Verifies if inside a string there is a certain value
     */
    private boolean containsValue(String line, String field)
    {
        return line.contains(field);
    }

    /**
     * Searching for the special entry in the html file
     */
    private MonitoredRequests getField(String line, String fieldName)
    {
        MonitoredRequests times = new MonitoredRequests();
        // A line without the label yields the all-zero holder.
        if (line.contains(fieldName))
        {
            // For "<td>Horde
            // Requests</td><td>120</td><td>40</td><td>9</td><td>2</td><td>0</td></tr>" the tokens
            // are "<td>Horde Requests", "120", "40", "9", "2" and "0</td></tr>".
            String tokens[] = line.split(COLSEPARATOR);
            int index = 0;
            // The label shares no text with the separator, so some token contains it and this loop
            // stops.
            while(!tokens[index].contains(fieldName))
            {
                index++;
            }
            index++;
            // Adjacent separators give empty tokens. Running out of tokens or meeting non-numeric
            // text throws, and getResults catches it.
            while(tokens[index].equals(""))
            {
                index++;
            }
            times.setDay(Integer.parseInt(tokens[index]));
            index++;
            while(tokens[index].equals(""))
            {
                index++;
            }
            times.setHour(Integer.parseInt(tokens[index]));
            index++;
            while(tokens[index].equals(""))
            {
                index++;
            }
            times.setThirtymin(Integer.parseInt(tokens[index]));
            index++;
            while(tokens[index].equals(""))
            {
                index++;
            }
            times.setFivemin(Integer.parseInt(tokens[index]));
            index++;
            while(tokens[index].equals(""))
            {
                index++;
            }
            String rowValue = tokens[index];
            // The last cell keeps the closing markup, so only the text before the first '<' is
            // parsed, which gives "0" in the example; a cell without '<' throws.
            String token = rowValue.substring(0, rowValue.indexOf('<'));
            int temp = Integer.parseInt(token);
            // A minute count of zero is stored as 1; any other value is stored as read.
            if (temp == 0)
            {
                times.setMin(1);
            } else
            {
                String lastToken = tokens[index];
                lastToken = lastToken.substring(0, lastToken.indexOf('<'));
                times.setMin(Integer.parseInt(lastToken));
            }
            return times;
        }
        return times;
    }

    public MonitoredRequests getResults(String inputFile)
    {
        MonitoredRequests monitored = null;
        filename = inputFile;
        try
        {
            Scanner scanner = new Scanner(new File(filename));
            String tmpLine;
            while (scanner.hasNextLine())
            {
                tmpLine = scanner.nextLine();
                // Each matching line replaces the previous result, so the last match wins.
                if (containsValue(tmpLine, TableFieldName))
                {
                    monitored = getField(tmpLine, TableFieldName);
                }
            }
            scanner.close();
            return monitored;
        } catch (Exception e)
        {
            System.out.println("getResults@TableParser: Error while reading file " + filename);
        }
        // Null when no line matched. After a caught error, it holds whatever an earlier match set,
        // or null.
        return monitored;
    }
}
