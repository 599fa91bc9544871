/*
 * Builds the lookup table in three passes. PreCalculateKD fills binomial coefficients,
 * PreCalculateMinesK fills falling factorials of the mine count, and Calculate combines them with
 * ratios over the open-square count. Table sizes come from Configuration.BasicConfig when the
 * object is constructed, with D and k capped below 26. Callers fetch the singleton, call
 * Initialize once, then look values up with getProbability.
 */
package net.zalnotra.mario.probability;

import net.zalnotra.mario.classes.Configuration;

/**
 * Singleton table of the same value as Combinatory.HypergeometricDistribution, indexed
 * [k][D][mines][opensea]. Initialize() must run before getProbability.
 */
public final class HyperGeometricDistribution {
	/* probability[k][D][mines][opensea]
	 * 
	 * k:        number of ways to choose from D.
	 * D:        number of squares with the same region properties (e.g. Prob. of mine).
	 * mines:    mines left.
	 * opensea:  number of open squares.
	 */
	
	public double[][][][] probability;
	/**
	 * C(D,k), indexed [k][D] and filled only where D >= k.
	 */
	public double[][] auxKD;
	/**
	 * Falling factorial m!/(m-k)!, indexed [m][k] and filled only where k <= m.
	 */
	public double[][] auxMinesK;

	boolean isInitialized;
	/**
	 * Read from Configuration.BasicConfig when the singleton is built at class load, so that
	 * configuration must be ready first; the +1 lets indexes reach DIMH*DIMV and MINES.
	 */
	int maxO = Configuration.BasicConfig().DIMH*Configuration.BasicConfig().DIMV+1;
	int maxM = Configuration.BasicConfig().MINES+1;
	final static int maxD=26;
	final static int maxk=26;
	/**
	 * Later calls do nothing. Both factor tables must be filled before Calculate, because
	 * Calculate reads them.
	 */
	public void Initialize() {
		if (!isInitialized) {
			this.probability = new double[maxk][maxD][maxM][maxO];
			this.auxKD = new double[maxk][maxD];
			this.auxMinesK = new double[maxM][maxk];
			
			PreCalculateKD();
			PreCalculateMinesK();
			Calculate();	
		}
		this.isInitialized = true;
	}

	static final HyperGeometricDistribution instance = new HyperGeometricDistribution();
	private HyperGeometricDistribution() {}

	public static HyperGeometricDistribution getInstance() { return instance; }
	
	/**
	 * Reads through the static instance rather than this. k and D must be below 26, and mines and
	 * opensea must be within the configured sizes.
	 */
	public double getProbability(int k, int D, int mines, int opensea) {
		return instance.probability[k][D][mines][opensea];
	}
	
	void Calculate() {
		
		for (int o = 0/*opensea=0*/; o < this.maxO; o++) {
			// Entries with m > o, D > o or k > D are never written and stay 0.
			for (int m = 0/*minesLeft*/; m <= o && m < maxM; m++) {
				for (int D = 0; D < maxD && D <= o; D++) {
					for (int k = 0; k <= D; k++) {
						this.probability[k][D][m][o] = CalculateHypergeometricValue(k, D, m, o);
					}
				}
			}
		}
	}

	/**
	 * E.g. k=2, D=5: 4*5 = 20, divided by 2 gives 10; k=0 leaves 1.
	 */
	void PreCalculateKD() {
		for (int k = 0; k < maxk; k++) {
			for (int D = k; D < maxD; D++) {
				double factorial = 1;
				int i;
				for (i = D-k+1; i <= D; i++)
					factorial *= i;
				
				for (i = 2; i <= k; i++)
					factorial /= i;
				
				auxKD[k][D] = factorial;
			}
		}
	}
	
	/**
	 * E.g. m=5, k=2: 4*5 = 20; k=0 leaves 1.
	 */
	void PreCalculateMinesK() {
		for (int m = 0; m < maxM; m++) {
			for (int k = 0; k < maxk && k <= m; k++) {
				double factorial = 1;
				for (int i = m-k+1; i <= m; i++) // N_k = N!/(N-k)! //Caso límite N=0
					factorial *= i;
				
				auxMinesK[m][k] = factorial;
			}
		}
	}
	
	/**
	 * Multiplies C(D,k) and m!/(m-k)! by (o-m)!/(o-m-D+k)!, then divides by o!/(o-D)!. E.g. k=1,
	 * D=2, m=1, o=4 gives 2 * 1 * 3 / (3*4) = 0.5. When k > m, the unwritten auxMinesK slot is 0,
	 * so the value is 0.
	 */
	double CalculateHypergeometricValue(int k, int D, int m, int o) {
		double factorial = (auxKD[k][D]*auxMinesK[m][k]);
		int i;
		for (i = o - D + 1; i <= o; i++) // (o.f.)_k -> o.f.!/(o.f.-D)! //Caso límite N=0
			factorial /= i;
		for (i = o - D - m + k + 1; i <= o - m; i++) // (o.f.-D)-(N-k)+1 //Caso límite N=0
			factorial *= i;
		return factorial;
	}

	/**
	 * Groups entries by [mines,opensea] and, for each k up to mines, lists every D up to opensea.
	 */
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder("HYPERGEOMETRIC DISTRIBUTION [mines,opensea]\r\n");
		for (int opensea = 0; opensea < maxO; opensea++) {
			for (int mines = 0; mines < maxM && mines <= opensea; mines++) {
				stringBuilder.append("[" + mines + "," + opensea + "]\r\n");
				for (int k = 0; k < maxk && k <= mines; k++) {
					for (int D = 0; D < maxD && D <= opensea; D++) {
						stringBuilder.append("(" + D + "," + k + ") " + this.probability[k][D][mines][opensea] + "\t");
					}
					stringBuilder.append("\n");
				}
				stringBuilder.append("\n");
			}
		}
		return stringBuilder.toString();
	}

	
}
