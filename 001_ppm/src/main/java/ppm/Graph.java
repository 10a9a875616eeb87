package ppm;

import java.awt.Color;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Iterator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

public class Graph {
	private static JFreeChart chart = null;
	
	/**
	 * Method responsible for generating a JFree Chart object on
	 *  top of a DefaultCategoryDataset to graphically represent
	 *   the experiments results. The createLineChart method of
	 *    the ChartFactory class is called to generate the graph,
	 *     which is then saved as a jpg file.
	 */
	public static void generateGraph(Hashtable<String, Double[]> results) {
		// Setup some variables used for deciding graph title and config
		String command = "";
		int size = 0;
		// This stays null, with an empty command, when results is empty.
		DefaultCategoryDataset dataset = null;
		// Iterate through the result set
		Iterator<String> it = results.keySet().iterator();
		
		// Every key feeds one dataset, but the title uses the command of the key visited last, and
		// Hashtable iteration order is not defined.
		while(it.hasNext()) {
			// Extract the query string from the key
			String k = it.next();
			// Keys must read "command-T" or "command-T1:step:T2". Text after a second '-' is
			// ignored, and a key without '-' throws ArrayIndexOutOfBoundsException.
			String temp2[] = k.split("-");
			// Retrieve the command type
			command = temp2[0].trim();
			String tVal = temp2[1].trim();
			// Setup array ready to store time of result calc
			String tValues[];
			
			// If the value returned contains a ':' character
			if(tVal.contains(":")) {
				// We're dealing with a cumul
				String temp3[] = tVal.split(":");
				
				// Capture T1, T2 and step values
				int T1 = Integer.valueOf(temp3[0].trim());
				// The order is T1:step:T2, so T2 is at index 2 and step at index 1.
				int T2 = Integer.valueOf(temp3[2].trim());
				int step = Integer.valueOf(temp3[1].trim());
				
				// This is integer division: 0:1:24 gives size 24 and labels "0" to "24", while
				// 0:5:12 gives size 2 and labels 0, 5 and 10. A step of 0 throws
				// ArithmeticException.
				size = ((T2-T1)/step);
				tValues = new String[size+1];
				int cnt = 0;
				// Calculate the hours required
				while(cnt < tValues.length) {
					// Increase the time
					if(cnt > 0)
						T1 += step;
					tValues[cnt] = String.valueOf(T1);
					// Increase the count
					cnt++;
				} 
			}
			else {
				tValues = new String[1];
				tValues[0] = tVal;
			}
			
			
			// Retrieve the result values for this query
			Double[] vals = results.get(k);
			
			// If the dataset is yet to be instantiated
			if(dataset == null)
				dataset = Graph.createDataset(vals, command,tValues);
			// If we already have a dataset started
			else
				dataset = Graph.addToExistingDataset(vals, command, tValues, dataset);
		}
		
		// genereate the chart
		Graph.chart = ChartFactory.createLineChart(command,
				 "Hour", // X-Axis label
				 "VMs", // Y-Axis label
				 dataset, PlotOrientation.VERTICAL, false, // Hide legend
				 true, false);

		// Get a reference to the plot for further customisation
		final CategoryPlot plot = Graph.chart.getCategoryPlot();
		// Set the background color of the plot
		plot.setBackgroundPaint(Color.lightGray);
		// Set the gridline color of the plot.
		plot.setRangeGridlinePaint(Color.white);
	
		CategoryAxis catAxis = plot.getDomainAxis();
		catAxis.setLowerMargin(0.0);
		
		final NumberAxis rangeAxis = (NumberAxis)plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setAutoRangeIncludesZero(true);
		// This leaves 20% room above the top value so the item labels fit.
		rangeAxis.setUpperMargin(0.20);
		rangeAxis.setLabelAngle(Math.PI / 2.0);
		rangeAxis.setTickLabelsVisible(true);
		
        // Get the default renderer from the plot
		final LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
		// Enable shape outlines to be drawn
		renderer.setDrawOutlines(true);
		// Enable shapes to be drawn at each data point
		renderer.setSeriesShapesVisible(0, true);
		// Set value labels for each data point as Y-Axis values
		renderer.setSeriesItemLabelGenerator(
				0, new StandardCategoryItemLabelGenerator());

		// Save the chart as a jpg image
		try {
			File temp = fileWriter.createTempFile(String.valueOf("Results_"+command), ".jpg");
			// Attempt to write the file
			ChartUtilities.saveChartAsJPEG(
					temp, 
					Graph.chart, 
					1800, 1100);
			System.out.println("Results graph can be found at: "+temp.getPath());
		} catch(Exception e) {
			System.out.println("Failed to save graph as jpg file due to: "+e.toString());
		}
		return;
	}
	
	// createDataset and AddToExistingDataset are both used to generate the dataset,
	//  which requires an instance of the DefaultCategoryDataset class
	private static DefaultCategoryDataset createDataset(
            Double[] vms, String command,
            String[] tVal ) {
		// Create the dataset to add the series to 
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		
		// Add a new series based on hours and used vms
		for(int cnt = 0; cnt < vms.length; cnt++)
			dataset.addValue(vms[cnt], command, tVal[cnt]); 
		
		// Return the dataset
		return dataset;
	}
	/**
	 * This adds to currentDS in place and returns that same object. vms must not be longer than
	 * tVal, and a repeated command and label pair overwrites the earlier value.
	 */
	private static DefaultCategoryDataset addToExistingDataset(
            Double[] vms, String command, 
            String[] tVal, DefaultCategoryDataset currentDS) {
		// Assign the dataset to the return obj
		DefaultCategoryDataset dataset = currentDS;
		
		// Add a new series based on hours and used vms
		for(int cnt = 0; cnt < vms.length; cnt++)
			dataset.addValue(vms[cnt], command, tVal[cnt]); 
		
		// Return the dataset
		return dataset;
	}
	
	/**
	 * The formatted text is parsed back, so the default locale must use '.' as its decimal
	 * separator. Rounding is half-even, so 0.125 becomes 0.12.
	 */
	public static double round(double d) {
		// Setup rounding instance
		DecimalFormat roundedFig = new DecimalFormat("#.##");
		// Round to at most two decimal places
		d = Double.valueOf(roundedFig.format(d));

		return d;
	}
}
