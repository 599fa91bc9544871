package net.zalnotra.mario.probability;

public final class Combinatory {

	/** Get the hypergeometric distribution given the number of ways to choose k from D.
	 * 
	 * @param k Number of ways to choose from D
	 */
	public static double HypergeometricDistributionVariation(int k, int D, int mines, int opensea) {
		// Worked in double, so large terms lose precision rather than overflow. The last two loops
		// each start one lower than in HypergeometricDistribution.
		double C = 1d;
		
		// (D!/(k!(D-k)!))*((o.f.-N)_k*N_k)/(o.f._k)
		
		for (int i = D-k+1; i <= D; i++)
			C *= i;
		// Dividing the falling product by k! gives C(D,k), e.g. D=5, k=2 gives 5*4/2 = 10.
		for (int i = 2; i <= k; i++)
			C /= i;
		for (int i = opensea-D-mines+k; i <= opensea-mines; i++) // (o.f.-N)_k = (o.f.-D-M+k)!/(o.f.-D-M)! % Caso límite cuando está todo clickeado
			C *= i;
		for (int i = mines-k+1; i <= mines; i++) // N_k = N!/(N-k)! %Caso limite N=0
			C *= i;
		for (int i = opensea-D; i <= opensea; i++) // (o.f.)_k = o.f.!/(o.f.-k)! % Caso limite cuando está todo clickeado
			C /= i;

		return C;
	}
	
	/** Get the hypergeometric distribution given the number of ways to choose k from D.
	 */
	public static double HypergeometricDistribution(int k, int D, int mines, int opensea) {
		// Equals C(mines,k)*C(opensea-mines,D-k)/C(opensea,D), the chance that exactly k of D
		// squares are mines. Example k=1, D=2, mines=1, opensea=4 gives 2*1*3/(4*3) = 0.5.
		double C = 1d;
		
		// (D!/(k!(D-k)!))*(((o.f.-D)-(N-k)+1)_k)/(o.f.-D)_k)
		//                  (o.f.-D)-N+k -->ok
		//                  (o.f.-D)_k --> ok
		
		for (int i = D-k+1; i <= D; i++)
			C *= i;
		for (int i = 2; i <= k; i++)
			C /= i;
		for (int i = opensea-D-mines+k+1; i <= opensea-mines; i++) //(o.f.-D)_k = (o.f.-D)!/(o.f.-D-k)!
			C *= i;                             // [(o.f.-D)-(N-k)+1 --> OK]
		// When k exceeds mines the range includes 0, so the result is 0.
		for (int i = mines-k+1; i <= mines; i++) // N_k = N!/(N-k)! //Caso límite N=0
			C *= i;
		for (int i = opensea-D+1; i <= opensea; i++) // (o.f.)_k = o.f.!/(o.f.-k)! % Caso limite cuando está todo clickeado
			C /= i;

		return C;
	}
	
	/**
	 * k=0 gives 1. When k > n >= 0 the product includes 0, so the result is 0.
	 */
	public static double BinomialCoefficient(int k, int n) {
		double C = 1d;
		for (int i = n-k+1; i <= n; i++)
			C *= i;
		for (int i = 2; i <= k; i++)
			C /= i;
		return C;
	}
	
	@Deprecated
	public static BigDouble BinomialCoefficientBigDouble(int k, int n) throws Exception {
		// The loop variable advances twice per pass. For k=5 it divides by 6, then by 20.
		BigDouble C = new BigDouble(1);
		for (int i = n-k+1; i <= n; i++) {
			C = BigDouble.Multy(C, i);
		}
		for (int i = 2; i <= k; i++) { // divides by two factors at a time
			int aux = i++;
			if (i<=k)
				aux *= i;
			C = BigDouble.Divide(C, aux);
		}
		return C;
	}

}
