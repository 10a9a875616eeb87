package evmeRel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

/**
 * It is a class for calculating several statistics of estimators and measures.
 */
public class StatisticalTreatment {
	private String NL;
	/**
	 * Used only by the methods that prefix file names with it. The default is the working
	 * directory.
	 */
	private String folder="./";
	private boolean verbose=false;
	
	public StatisticalTreatment(){
		NL = System.getProperty("line.separator");
	}
	public StatisticalTreatment(String foldername){
		NL = System.getProperty("line.separator");
		// A "/" is appended, so foldername should not end with one.
		folder=foldername+"/";
	}
	public StatisticalTreatment(boolean verbose){
		NL = System.getProperty("line.separator");
		this.verbose=verbose;
	}
	public StatisticalTreatment(String foldername,boolean verbose){
		NL = System.getProperty("line.separator");
		folder=foldername+"/";
		this.verbose=verbose;
	}
	private void writeFile(String outputFileName,int[] content){
    	try {
        	// Each value goes on its own line with the platform separator. A failure only prints a
        	// message.
        	BufferedWriter out = new BufferedWriter(new FileWriter(outputFileName));
        	for(int i=0;i<content.length;i++){
          		out.write(String.valueOf(content[i]));
          		out.write(NL);
        	}
        	out.close();
    	} catch (Exception E) {System.out.println("writeFile@StatisticalTreatment: error ocurred");}
	}
	
	private int getValue(String line){
		String[] parsedLine=line.split(" ");
		int i=0;
		// Leading spaces give empty tokens that are skipped, so "  12 7" yields 12. Only the first
		// number of a line is used. A blank or all-space line throws here, and the catch in
		// getFileInArray then keeps only the values read before it.
		for(;parsedLine[i].equals("");i++){}
		return Integer.parseInt(parsedLine[i]);
	}
	private int[] getFileInArray(String filename){
		int i = 0;
		ArrayList<Integer> dataList=new ArrayList<Integer>();
		int[] data;
	    try {
	        File f = new File(filename);
		    // A missing file gives null, which calculateVariance and getDiscreteDistribution check
		    // for. A read or parse error instead returns the values gathered so far, possibly
		    // none.
		    if (!f.exists()) return null;
			Scanner scanner =
		            new Scanner(f);
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				dataList.add(getValue(line));
			}
			scanner.close();
	    } catch (Exception E) {
	        System.out.println("getFileInArray@StatisticalTreatment: Error while reading file "+ filename);
	        E.printStackTrace();
	    }
		data=new int[dataList.size()];
		for(int j=0;j<dataList.size();j++){data[j]=dataList.get(j);}
		return data;
	}
	/**
	 * With no existence check, a missing file ends in the catch and gives an empty array. At most
	 * amountOfData lines are read.
	 */
	private int[] getFileInArray(String filename,int amountOfData){
		int i = 0;
		ArrayList<Integer> dataList=new ArrayList<Integer>();
		int[] data;
	    try {
			Scanner scanner =
		            new Scanner(new File(filename));
			while (scanner.hasNextLine() && i<amountOfData) {
				String line = scanner.nextLine();
				dataList.add(getValue(line));
				i++;
			}
			scanner.close();
	    } catch (Exception E) {
	        System.out.println("getFileInArray@StatisticalTreatment: Error while reading file "+ filename);
	    }
		data=new int[dataList.size()];
		for(int j=0;j<dataList.size();j++){data[j]=dataList.get(j);}
		return data;
	}
	/**
	 * Retorna la media aritmetica del archivo especificado en el parametro.
	 *
	 * @param filename Nombre del archivo a leer.
	 * @return Media aritmetica del archivo.
	 */
	public double getMean(String filename){
		double sum=0;
		double mean;
		int[] data=getFileInArray(filename);
		for(int i=0;i<data.length;i++){sum=sum+data[i];}
		// Empty data gives 0.0/0, which is NaN.
		mean=sum/data.length;
		return mean;
	}
	/**
	 * Retorna la media aritmetica de los datos en el parametro.
	 *
	 * @param data Vector de enteros de donde se obtiene la media aritmetica.
	 * @return Media aritmetica calculada, de tipo <code>double</code>.
	 */
	public double getMean(int[] data){
		double sum=0;
		double mean;
		for(int i=0;i<data.length;i++){sum=sum+data[i];}
		mean=sum/data.length;
		return mean;
	}
	/**
	 * Retorna la media aritmetica de <code>amountOfData</code> datos del archivo dado.
	 * 
	 * @param filename Nombre del archivo a leer.
	 * @param amountOfData Numero de elementos del vector a considerar.
	 * @return Media aritmetica calculada, de tipo <code>double</code>.
	 */
	public double getMean(String filename,int amountOfData){
		double sum=0;
		double mean;
		// The whole file is read and only the first amountOfData values are summed, so
		// amountOfData must not exceed the number of lines.
		int[] data=getFileInArray(filename);
		for(int i=0;i<amountOfData;i++){sum=sum+data[i];}
		mean=sum/amountOfData;
		return mean;
	}

	/**
	 * Retorna la desviacion estandar del archivo dado.
	 * 
	 * @param filename Nombre del archivo a leer.
	 * @return Desviacion estandar del archivo dado.
	 */
	public double getStdDeviation(String filename){
		// The file is read twice, once inside getMean and once here.
		double mean=getMean(filename);
		int[] data=getFileInArray(filename);
		double sumatory=0;
		double stdDev;
		for(int i=0;i<data.length;i++){
			sumatory+=(data[i]-mean)*(data[i]-mean);
		}
		// Divides by n, not n-1. For {2,4,6}: mean 4, squared deviations sum to 8, 8/3=2.667,
		// stdDev≈1.633.
		stdDev=Math.sqrt(sumatory/((double)data.length));
		return stdDev;
	}	
	/**
	 * Retorna la desviacion estandar de los primeros <code>amountOfData</code> elementos del archivo dado.
	 * 
	 * @param filename Nombre del archivo a leer.
	 * @param amountOfData Numero de elementos a considerar en el calculo.
	 * @return Desviacion estandar de los primeros <code>amountOfData</code> elementos del archivo dado.
	 */
	public double getStdDeviation(String filename,int amountOfData){
		double mean=getMean(filename,amountOfData);
		int[] data=getFileInArray(filename);
		double sumatory=0;
		double stdDev;
		for(int i=0;i<amountOfData;i++){
			sumatory+=(data[i]-mean)*(data[i]-mean);
		}
		stdDev=Math.sqrt(sumatory/((double)amountOfData));
		return stdDev;
	}	
	/**
	 * Retorna la desviación estándar del tiempo entre llegadas, de los tiempos entre llegadas almacenados en el archivo.
	 *
	 * @param filename El nombre del archivo donde se encuntran los datos para el cálculo.
	 * @return Devuelve la desviación estándar.
	 */
	public double getStdDeviationMeanIterarrivTime(String filename){
		double rate=getMean(filename);
		// The reference time is the inverse of the mean value in the file, so the values are
		// treated as counts per unit of time.
		double mean=1/rate;
		int[] data=getFileInArray(filename);
		// sumOfArrivals is an int, so a total above Integer.MAX_VALUE wraps around.
		int sumOfArrivals=0;
		for(int i=0;i<data.length;i++){sumOfArrivals+=data[i];}
		double sumatory=0;
		double stdDev;
		for(int i=0;i<data.length;i++){
			// Each term weighs the squared distance of 1/data[i] from mean by data[i], and the sum
			// is divided by the total of all values. For data={2,4}: mean=1/3, terms
			// 2*(1/6)^2=0.0556 and 4*(1/12)^2=0.0278, sum 0.0833 over 6 gives 0.0139,
			// stdDev≈0.118. A zero value makes its term 0*Infinity, which is NaN.
			sumatory+=(data[i]*(((1.0/data[i])-mean)*((1.0/data[i])-mean)));
		}
		stdDev=Math.sqrt(sumatory/((double)sumOfArrivals));
		return stdDev;
	}	
	/**
	 * Retorna la desviación estándar del tiempo entre llegadas.
	 *
	 * @param filename El nombre del archivo donde se encuntran los datos para el cálculo.
	 * @param amountOfData Numero de elementos del archivo a considerar.
	 * @return Devuelve la desviación estándar.
	 */
	public double getStdDeviationMeanIterarrivTime(String filename,int amountOfData){
		double rate=getMean(filename,amountOfData);
		double mean=1/rate;
		int[] data=getFileInArray(filename);
		int sumOfArrivals=0;
		for(int i=0;i<amountOfData;i++){sumOfArrivals+=data[i];}
		double sumatory=0;
		double stdDev;
		for(int i=0;i<amountOfData;i++){
			sumatory+=(data[i]*(((1.0/data[i])-mean)*((1.0/data[i])-mean)));
		}
		stdDev=Math.sqrt(sumatory/((double)sumOfArrivals));
		return stdDev;
	}	
	/**
	 * Retorna el coeficiente de variacion del archivo especificado.
	 * <br>Coeficiente de variacion: desviacion estandar / media
	 *
	 * @param filename El nombre del archivo a leer.
	 * @return El coeficiente de variacion calculado.
	 */
	public double getVariationCoef(String filename){
		double mean=getMean(filename);
		double stdDev=getStdDeviation(filename);
		double VariatCoeff=stdDev/mean;
		return VariatCoeff;
	}
	/**
	 * Retorna el coeficiente de variacion de los primeros <code>amountOfData</code> elementos del archivo especificado.
	 * <br>Coeficiente de variacion: desviacion estandar / media
	 * 
	 * @param filename El nombre del archivo a leer.
	 * @param amountOfData El numero de elementos del archivo a considerar.
	 * @return El cociente de variacion calculado de los primeros <code>amountOfData</code> elementos del archivo.
	 */
	public double getVariationCoef(String filename,int amountOfData){
		double mean=getMean(filename,amountOfData);
		double stdDev=getStdDeviation(filename,amountOfData);
		double VariatCoeff=stdDev/mean;
		return VariatCoeff;
	}
	/**
	 * Obtentiene la desviacion absoluta de la mediana para los datos en el archivo especificado.
	 * <br><i>Attention: Attributes with the same median value are possible.</i>
	 *
	 * @param filename El nombre del archivo a leer.
	 * @return La desviacion absoluta de la mediana para los datos en el archivo.
	 */
	public int getMedianAbsoulteDeviation(String filename){
		int[] data=getFileInArray(filename);
		Arrays.sort(data);
		int median=0;
		// Integer division truncates the even-length median: {1,2} gives 1. For {1,2,9}: median 2,
		// deviations sorted {0,1,7}, result 1.
		if(data.length%2==0){median=(data[(data.length/2)-1]+data[data.length/2])/2;}
		else{median=data[data.length/2];}
		int[] absDeviations=new int[data.length];
		for(int i=0;i<data.length;i++){absDeviations[i]=Math.abs(data[i]-median);}
		Arrays.sort(absDeviations);
		int medAbsDev=0;
		if(absDeviations.length%2==0){medAbsDev=(absDeviations[(absDeviations.length/2)-1]+absDeviations[absDeviations.length/2])/2;}
		else{medAbsDev=absDeviations[absDeviations.length/2];}
		return medAbsDev;
	}
	/**
	 * Obtentiene la desviacion absoluta de la mediana para los primeros <code>amountOfData</code> elementos en el archivo especificado.
	 * <br><i>Attention: Attributes with the same median value are possible.</i>
	 * 
	 * @param filename El nombre del archivo a leer.
	 * @param amountOfData El numero de elementos del archivo a considerar.
	 * @return La desviacion absoluta de la mediana para los primeros <code>amountOfData</code> elementos en el archivo.
	 */
	public int getMedianAbsoulteDeviation(String filename,int amountOfData){
		// This overload reads only the first amountOfData lines, unlike the other amountOfData
		// overloads, which read the whole file.
		int[] data=getFileInArray(filename,amountOfData);
		Arrays.sort(data);
		int median=0;
		if(data.length%2==0){median=(data[(data.length/2)-1]+data[data.length/2])/2;}
		else{median=data[data.length/2];}
		int[] absDeviations=new int[data.length];
		for(int i=0;i<data.length;i++){absDeviations[i]=Math.abs(data[i]-median);}
		Arrays.sort(absDeviations);
		int medAbsDev=0;
		if(absDeviations.length%2==0){medAbsDev=(absDeviations[(absDeviations.length/2)-1]+absDeviations[absDeviations.length/2])/2;}
		else{medAbsDev=absDeviations[absDeviations.length/2];}
		return medAbsDev;
	}
	/**
	 * Genera un archivo con <code>limit/span</code> elementos, donde cada elemento i tiene la cantidad de paquetes recibidos en el rango (i*span,(i+1)*span].
	 *
	 * @param inputFilename El nombre del archivo que contiene los datos para el calculo.
	 * @param outputFile El nombre del archivo de salida a crear.
	 * @param limitReceived El valor mas alto de damageReceived para generar la distribucion.
	 * @param amountSpan La cantidad de enteros que cubrira cada elemento de la distribucion (valor del eje X del histograma)
	 */
	public void getDistribution(String inputFilename,String outputFile,int limitReceived,int amountSpan){
		int[] data=getFileInArray(inputFilename);
		// The bin count is truncated. With limitReceived=10 and amountSpan=3, the bins are (0,3],
		// (3,6] and (6,9], and 10 is not counted. Values of 0 or below fall in no bin. An
		// amountSpan of 0 throws ArithmeticException.
		int maxIters=limitReceived/amountSpan;
		int previouslimit=0;
		int[] freqReceived=new int[maxIters];
		int numreps=0;
		for(int i=0;i<maxIters;i++){
			for(int j=0;j<data.length;j++){
				if(data[j]>previouslimit && data[j]<=previouslimit+amountSpan){numreps++;}
			} 
			freqReceived[i]=numreps;
			previouslimit=previouslimit+amountSpan;
			numreps=0;
		}
		// The output name gets the span appended, e.g. "distSPAN3".
		writeFile(outputFile+"SPAN"+amountSpan,freqReceived);
	}
	/**
	 * Genera un archivo con <code>limit/span</code> elementos, donde cada elemento i tiene la cantidad de paquetes recibidos en el rango (i*span,(i+1)*span].
	 *
	 * @param inputFilename El nombre del archivo que contiene los datos para el calculo.
	 * @param outputFile El nombre del archivo de salida a crear.
	 * @param limitReceived El valor mas alto de damageReceived para generar la distribucion.
	 * @param amountSpan La cantidad de enteros que cubrira cada elemento de la distribucion (valor del eje X del histograma)
	 * @param amountOfData el numero de elementos que se obtienen del archivo de entrada.
	 */
	public void getDistribution(String inputFilename,String outputFile,int limitReceived,int amountSpan,int amountOfData){
		int[] data=getFileInArray(inputFilename);
		int maxIters=limitReceived/amountSpan;
		int previouslimit=0;
		int[] freqReceived=new int[maxIters];
		int numreps=0;
		for(int i=0;i<maxIters;i++){
			// amountOfData must not exceed the number of values in the file.
			for(int j=0;j<amountOfData;j++){
				if(data[j]>previouslimit && data[j]<=previouslimit+amountSpan){numreps++;}
			} 
			freqReceived[i]=numreps;
			previouslimit=previouslimit+amountSpan;
			numreps=0;
		}
		writeFile(outputFile+"SPAN"+amountSpan,freqReceived);
	}
	/**
	 * Devuelve la varianza de los datos en el archivo especificado, con los recursos divididos/factor.
	 * <br>Calcula al varianza de <code>[datos]/factor</code>, donde <code>factor</code> es <code>divisorFactor</code>, este divisor puede ser unidades de bloques.
	 *
	 * @param filename El nombre del archivo a leer.
	 * @param divisorFactor El entero para dividir cada elemento antes de los calculos.
	 * @return La varianza de los datos en el archivo especificado, con los recursos divididos/factor, <code>double</code>.
	 */
	public double calculateVarianceOfResourcesAt(String filename, int divisorFactor){
		// The folder prefix is added here and in the methods below, while getMean, getStdDeviation
		// and the other methods above use the path exactly as given.
		int[] data=getFileInArray(folder+filename);
		for(int i=0; i<data.length; i++) {
			// Ceiling division counts a partial block as a whole one: 5 with divisorFactor 2
			// becomes 3.
			data[i]=(int) Math.ceil(((double)data[i])/divisorFactor);
		}
		double mean=getMean(data);
		double sumatory=0;
		for(int i=0;i<data.length;i++){
			sumatory+=(data[i]-mean)*(data[i]-mean);
		}
		double variance=sumatory/((double)data.length);

		return variance;
	}
	/**
	 * Devuelve la varianza de los datos en el archivo especificado.
	 * 
	 * @param filename El nombre del archivo a leer.
	 * @return La varianza de los datos en el archivo especificado, <code>double</code>.
	 */
	public double calculateVariance(String filename){
		int[] data=getFileInArray(folder+filename);
		// NEGATIVE_INFINITY marks a missing file, since a real variance is never negative.
		if(data==null) {return Double.NEGATIVE_INFINITY;}
		double mean=getMean(data);
		double sumatory=0;
		for(int i=0;i<data.length;i++){
			sumatory+=(data[i]-mean)*(data[i]-mean);
		}
		double variance=sumatory/((double)data.length);
	
		return variance;
	}
	/**
	 * Obtiene el entero a por encima de la media aritmetica del archivo dado con los recursos divididos por un
	 * factor <code>divisorFactor</code>, con la idea de calcular la media de bloques en lugar de unidades.
	 * 
	 * @param filename Nombre del archivo de donde se obtiene la media aritmetica.
	 * @param divisorFactor Entero por el cual se divide cada dato recibido.
	 * @return El entero por encima de la media aritmetica del archivo dado.
	 */
	public int getCeilOfMean(String filename,int divisorFactor){
		int[] data=getFileInArray(folder+filename);
		for(int i=0; i<data.length; i++) {
			data[i]=(int) Math.ceil(((double)data[i])/divisorFactor);
		}
		double mean=getMean(data);
		// Ceiling of the block mean: 2.1 gives 3 and -2.5 gives -2.
		return (int) Math.ceil(mean);
	}
	/**
	 * Obtiene el entero a por encima de la media aritmetica del archivo dado.
	 * <br>Usa comandos <code>System.out</code> para propositos de <i>debugging</i>.
	 *
	 * @param filename Nombre del archivo de donde se obtiene la media aritmetica.
	 * @return El entero a por encima de la media aritmetica del archivo dado.
	 */
	public int getCeilOfMean(String filename ){
		int[] data=getFileInArray(folder+filename);
		double mean=getMean(data);
		// Only prints when the instance was built with verbose=true.
		if(verbose) {System.out.println("getCeilOfMean@StatisticalTreatment: mean is= "+mean+" its ceil= "+Math.ceil(mean)+" from file="+folder+filename);} 

		return (int) Math.ceil(mean);
	}
	/**
	 * Devuelve un vector con la densidad probabilistica discreta, cuyo primer elemento i es la función de probabilidad para
	 * el valor de la variable aleatoria discreta en el i+1 elemento del segundo.
	 * <br>Calculo realizado sobre los datos en <code>filename</code>, con divisorFactor como en <code>getCeilOfMean</code>
	 * 
	 * @param filename El nombre del archivo a leer de donde se obtienen los datos.
	 * @param divisorFactor El factor por el cual dividir los datos.
	 * @return Un <code>[amountOfDifferentData][2]</code> vector (matriz) de <code>double</code>.
	 */
	public double[][] getDiscreteDistribution(String filename, int divisorFactor) {
		int[] data=getFileInArray(folder+filename);
		if(data==null) {return null;}
		for(int i=0; i<data.length; i++) {
			data[i]=(int) Math.ceil(((double)data[i])/divisorFactor);
		}
		// Sorting makes equal values adjacent, so each run of equal values becomes one row.
		Arrays.sort(data);
		// Starts at 1 because the last run is never closed by an inequality.
		int amountOfDifferentData=1;
		for(int i=0;i<data.length-1;i++) {
			if(data[i]!=data[i+1]) {amountOfDifferentData++;}
		}
		double[][] dist=new double[amountOfDifferentData][2];
		int numberOfEqualData=1;
		int indexInDistVector=0;
		for(int i=0;i<data.length-1;i++) {
			if(data[i]==data[i+1]) {numberOfEqualData++;}
			else{
				// Each row holds {probability, value}. For {1,1,3}: {2/3,1} and {1/3,3}.
				dist[indexInDistVector][0]=((double)numberOfEqualData)/data.length;
				dist[indexInDistVector][1]=data[i];
				indexInDistVector++;
				numberOfEqualData=1;
			}
		}
		// The last run has no following different value, so it is written after the loop.
		dist[indexInDistVector][0]=((double)numberOfEqualData)/data.length;
		dist[indexInDistVector][1]=data[data.length-1];
		return dist;
	}
	/**
	 * Devuelve un vector (matriz) con la densidad probabilistica discreta, cuyo primer elemento i es la función de probabilidad para
	 * el valor de la variable aleatoria discreta en el i+1 elemento del segundo.
	 * <br>Calculo realizado sobre los datos en <code>filename</code>
	 *
	 * @param filename El nombre del archivo a leer de donde se obtienen los datos.
	 * @return Un <code>[amountOfDifferentData][2]</code> vector (matriz) de <code>double</code>.
	 */
	public double[][] getDiscreteDistribution(String filename) {
		return this.getDiscreteDistribution(filename, 1);
	}
	/**
	 * Devuelve un vector (matriz) con la densidad probabilistica discreta, cuyo primer elemento i es la función de probabilidad para
	 * el valor de la variable aleatoria discreta en el i+1 elemento del segundo elemento i, y los datos de resourceFilename y requestFilename en los
	 * correspondientes i+1 elementos del segundo y tercer vector, respectivamente.
	 * <br>Si un elemento de requestFilename tiene valor alpha, se necesitan alpha elementos de donde se tomaron los de resourceFilename.
	 * <br>Asume que los archivos tienen los mismos elementos.
	 * 
	 * @param resourceFilename El nombre del archivo a leer de donde se obtienen los valores de recursos donde se realizaran las y/o rompen valores de la distribucion.
	 * @param requestFilename El nombre del archivo a leer de donde se obtienen los valores de requerimiento donde se realizaran las y/o rompen valores de la distribucion.
	 * @return Un <code>[amountOfDifferentData][3]</code> vector (matriz) de <code>double</code>.
	 */
	public double[][] getDiscreteDistributionWithRequests(String resourceFilename,String requestFilename) {
		int[] dataRes=getFileInArray(folder+resourceFilename);
		int[] dataReq=getFileInArray(folder+requestFilename);
		// Both arrays are sorted independently, so dataRes is read at the sorted position of each
		// request, not at its original line. dataRes must be at least as long as dataReq.
		Arrays.sort(dataRes);
		Arrays.sort(dataReq);
		int amountOfDifferentData=1;
		for(int i=0;i<dataReq.length-1;i++) {
			if(dataReq[i]!=dataReq[i+1]) {amountOfDifferentData++;}
		}
		double[][] dist=new double[amountOfDifferentData][3];
		int numberOfEqualData=1;
		int indexInDistVector=0;
		for(int i=0;i<dataReq.length-1;i++) {
			if(dataReq[i]==dataReq[i+1]) {numberOfEqualData++;}
			else{
				dist[indexInDistVector][0]=((double)numberOfEqualData)/dataReq.length;
				// The resource taken is the one at the position of the last request in the run.
				dist[indexInDistVector][1]=dataRes[i];
				dist[indexInDistVector][2]=dataReq[i];
				indexInDistVector++;
				numberOfEqualData=1;
			}
		}
		dist[indexInDistVector][0]=((double)numberOfEqualData)/dataReq.length;
		dist[indexInDistVector][1]=dataRes[dataRes.length-1];
		dist[indexInDistVector][2]=dataReq[dataReq.length-1];
		return dist;
	}
	/**
	 * Devuelve la probabilidad de que el tiempo de duracion (head sacrifice para obtener el resultado deseado) sea menor o igual a un tiempo <code>t</code>,
	 * en una cola de servicio exponencial (modelo M/M/1) con tasa <code>lambda</code>, y media de servicio de tiempo 
	 * 
	 * @param lambda Tasa de llegadas para la cola de servicio M/M/1.
	 * @param t El tiempo a calcular su probabilidad (tiempo al cual se desea que sea mayor (menor o igual) la duracion del evento).
	 * @param meanServiceTimePerRequest El valor medio de servicio de tiempo de cada solicitud en el modelo M/M/1.
	 * @return La probabilidad de que el tiempo de duracion sea menor o igual a un tiempo <code>t</code>.
	 */
	public double getSuccessProbExponentialQueue(double lambda, double t, double meanServiceTimePerRequest) {
		// This is the M/M/1 time-in-system CDF, P(T<=t)=1-exp(-(mu-lambda)t), since
		// mu*(1-ro)=mu-lambda. With meanServiceTimePerRequest=0.5 (mu=2), lambda=1 and t=1, the
		// result is 1-e^-1≈0.632. It is a probability only when ro<1. Otherwise the exponent is
		// positive and the result is negative.
		double mu=1.0/meanServiceTimePerRequest;
		double ro=lambda/mu;
		double oneMinusRo=1-ro;
		double exponent=-1*(mu*t*(oneMinusRo));
		double probOfSuccess= 1-Math.exp(exponent);
		return probOfSuccess;
	}
	
	/**
	 * Obtains the variance for the vector dados by formula
	 * var= 1/n*(sigma((x_i-m)^2))  
	 * 
	 * @param vector Vector for which the variance will be obtained
	 * @param mean Mean of the vector for which the variance will be obtained
	 * @return The variance calculated
	 */
	public double variance(int[] vector, double mean) {
		// mean is supplied by the caller and must be the mean of vector for this to be the
		// population variance. Empty vector gives NaN.
		double variance=0.0;
		for(int i = 0; i < vector.length; i++)	
			variance+=(vector[i]-mean)*(vector[i]-mean);
		return variance/vector.length;
	}
	
	/**
	 * Obtains the variance for the vector dados by formula
	 * var= 1/n*(sigma(x_i^2)) - m^2  
	 * 
	 * @param vector Vector for which the variance will be obtained
	 * @param mean Mean of the vector for which the variance will be obtained
	 * @return The variance calculated
	 */
	public double variance2(int[] vector, double mean) {
		double squaredExpectedValue=0.0;
		for(int i = 0; i < vector.length; i++)	{
			// Casting to long before multiplying keeps squares of values above 46340 from
			// overflowing int.
			squaredExpectedValue+=(long)vector[i]*vector[i];
		}
		squaredExpectedValue/=vector.length;
		// Computes E[x^2]-m^2. For {1,3}: E[x^2]=5, m=2, variance 1. With large, close values,
		// rounding in the subtraction can make the result slightly negative.
		return squaredExpectedValue-(mean*mean);
	}
	
	
	
	
}
