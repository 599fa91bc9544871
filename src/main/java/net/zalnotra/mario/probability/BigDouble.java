package net.zalnotra.mario.probability;

@Deprecated
public class BigDouble
{
        /**
         * Digits in base b: whole digits sit below point, least significant at point-1, and
         * fraction digits start at point, most significant first, which leaves 140 whole slots and
         * 10 fraction slots.
         */
        int num[] = new int[capacity];
        /**
         * Whole digits in use run from num[point-intLength] to num[point-1]; 0 means there is no
         * whole part.
         */
        int intLength = 0;
        /**
         * Fraction digits in use run from num[point] to num[point+decLength-1].
         */
        int decLength = 0;
        boolean positive = true;

        final static int capacity = 150;
        final static int point = 140;
        /**
         * b equals 1 << shift, so shifting a value left by shift multiplies it by one digit's
         * weight.
         */
        final static int b = 65536;
        final static int shift = 16;
        /**
         * Tolerance that equals uses.
         */
        final static double EPSILON = 0.000001;

        public BigDouble() {
        }

        /**
         * A value below b fills the single digit at point-1, and zero leaves intLength at 0.
         * Larger values are split with % b and >> shift: e.g. 70000 = 1*65536 + 4464 gives the
         * digits 1 then 4464 and intLength 2.
         */
        public BigDouble(int _int) {
                this.positive = _int >= 0;
                _int = Math.abs(_int);
                if (_int < b) {
                        this.num[point-1] = _int;
                        this.intLength = _int==0 ? 0 : 1;
                } else {
                        int i = point-1;
                        while (_int > 0) {
                                this.num[i] = _int % b;
                                _int = _int >> shift;
                                i--;
                        }
                        this.intLength = point - i - 1;
                }
        }
        /**
         * The whole part is split with % b and floor division by b. The fraction is multiplied by
         * b again and again, and each floor becomes the next digit, for at most capacity-point =
         * 10 digits. decLength ends at the last nonzero fraction digit, so trailing zeros are not
         * counted; e.g. 1.5 gives whole digit 1 and fraction digit 32768, with intLength 1 and
         * decLength 1.
         */
        public BigDouble(double number) {
                double _int = Math.floor(Math.abs(number));
                double _dec = Math.abs(number) - _int;
                int i = point-1;
                while (i >= 0 && _int > 0) {
                        this.num[i] = (int) (_int % b);
                        _int = Math.floor(_int / b);
                        i--;
                }
                this.intLength = point - i - 1;

                i = point;
                while (_dec > 0 && i < capacity) {
                        double aux = Math.floor(_dec * b);
                        this.num[i] = (int) aux;
                        _dec = _dec * b - aux;
                        if (this.num[i] > 0)
                                this.decLength = i - point + 1;
                        i++;
                }
                this.positive = number >= 0;
        }
        /**
         * Copies only the used range; all other slots keep the zeros of the new array.
         */
        public BigDouble(BigDouble bigDouble) {
            int index = point - bigDouble.intLength;
                int length = bigDouble.decLength + bigDouble.intLength;
                for (int i = index; i < index + length; i++) {
                        this.num[i] = bigDouble.num[i];
                }
                this.positive = bigDouble.positive;
                this.intLength = bigDouble.intLength;
                this.decLength = bigDouble.decLength;
        }
        /**
         * Places source digits ini through fin in the whole part, so that fin lands at point-1.
         * The result is an integer of fin-ini+1 digits, with positive sign and no fraction; ini =
         * fin+1 gives zero with intLength 0.
         */
        private BigDouble (BigDouble bigDouble,int ini, int fin) {
                for (int i = fin-ini; i >= 0; i--) {
                        this.num[point-i-1] = bigDouble.num[fin-i];
                }
                this.intLength = fin-ini+1;
        }

        /**
         * Raw slot access by array index, with no check against intLength or decLength.
         */
        public int get(int index) {
                return num[index];
        }
        public void set(int index, int value) {
                num[index] = value;
        }

        /**
         * Builds n! by recursing down n-1 levels and multiplying n by (n-1)!; n must be at least
         * 0, since only 0 and 1 end the recursion.
         */
        public static BigDouble Factorial(int n) {
                if (n==0 || n==1)
                        return new BigDouble(1);
                return new BigDouble(Multy(new BigDouble(n), Factorial(n-1)));
        }

        /**
         * Writes the sign, then each whole digit and each fraction digit as a decimal number, with
         * a dot between the two parts; e.g. 70000 prints "+1 4464 . ".
         */
        @Override
        public String toString() {
        	StringBuilder stringBuilder = new StringBuilder();
                if (this.positive) {
                        stringBuilder.append("+");
                } else {
                        stringBuilder.append("-");
                }
                int i;
                for (i = point-intLength; i < point; i++) {
                        stringBuilder.append(this.num[i] + " ");
                }
                stringBuilder.append(". ");
                for (; i < point+decLength; i++) {
                        stringBuilder.append(this.num[i] + " ");
                }
                return stringBuilder.toString();
        }
        /**
         * Whole digits are folded in from the most significant, multiplying by b at each step.
         * Fraction digits are folded in from the lowest: each is added and the sum divided by b.
         * E.g. 1.5 gives 1 plus 32768/65536 = 0.5. The sign is not applied.
         */
        public double ToDouble() {
                double ent=0, dec = 0;
                int i;
                for (i = point-intLength; i < point; i++) {
                        ent = ent * b + this.num[i];
                }
                for (i = point+decLength-1; i >= point; i--) {
                        dec += this.num[i];
                        dec /= b;
                }
                return ent + dec;
        }

        public static BigDouble add(BigDouble left, int right) {
                return add(left, new BigDouble(right));
        }
        /**
         * Adds digits from the lowest slot of the longer fraction up through the longer whole
         * part, carrying 1 whenever a sum reaches b. A final carry lands one slot above as a new
         * top digit. E.g. 65535 + 1: the sum 65536 becomes digit 0 with carry 1, giving digits 1,
         * 0 and intLength 2.
         */
        public static BigDouble add(BigDouble left, BigDouble right) {
                BigDouble bigDouble = new BigDouble();
                bigDouble.intLength  = left.intLength > right.intLength ? left.intLength : right.intLength;
                bigDouble.decLength = left.decLength > right.decLength ? left.decLength : right.decLength;
                int carry = 0, iFin = point - bigDouble.intLength;
                int i;
                for (i = point + bigDouble.decLength-1; i >= iFin; i--) {
                        int partial_sum = left.num[i] + right.num[i] + carry;
                        carry = partial_sum >= b ? 1:0;
                        bigDouble.num[i] = partial_sum - carry*b;
                }
                if (carry == 1) {
                        bigDouble.num[i] = carry;
                        bigDouble.intLength++;
                }
                return bigDouble;
        }
        public static BigDouble Minus(BigDouble left, int right) {
                return Minus(left, new BigDouble(right));
        }
        public static BigDouble Minus(BigDouble left, BigDouble right) {
                // If right is larger, the subtraction runs the other way and the result is marked
                // negative; e.g. 5 - 7 returns 2 with positive false.
                if (isBig(right, left)) {
                    BigDouble result = Minus(right, left);
                        result.positive = false;
                        return result;
                }
                BigDouble result = new BigDouble();
                result.decLength = left.decLength > right.decLength ? left.decLength : right.decLength;
                int borrow = 0;
                // Runs from the lowest fraction digit up to the top of left's whole part; right is
                // not larger at this point, so no slots above that are needed.
                int fin = point - left.intLength;
                for (int i = point + result.decLength-1; i >= fin; i--) {
                        int partial_sub = left.num[i] - right.num[i] - borrow;
                        result.num[i] = partial_sub < 0 ? partial_sub+b : partial_sub;
                        borrow = partial_sub < 0 ? 1 : 0;
                        // intLength follows the highest nonzero whole digit seen, so leading zeros
                        // drop out. A zero fraction digit that is still the last one shrinks
                        // decLength, so all trailing zeros are trimmed. Equal inputs give zero,
                        // with both lengths 0.
                        if (result.num[i] != 0) {
                                if (i < point)
                                        result.intLength = point - i;
                        } else if (i == point+result.decLength-1 && result.decLength != 0)
                                result.decLength--;
                }
                return result;
        }

        public static BigDouble Multy(BigDouble left, int right) {
                return Multy(left, new BigDouble(right));
        }
        /**
         * Only whole digits take part: the fraction digits of both inputs are ignored, and the
         * product has decLength 0.
         */
        public static BigDouble Multy(BigDouble left, BigDouble right) {
                BigDouble result = new BigDouble();
                result.positive = left.positive == right.positive;
                result.intLength = left.intLength + right.intLength;
                int finI = point-right.intLength, finJ = point-left.intLength;
                for (int i = point-1; i >= finI; i--) {
                        for (int j = point-1; j >= finJ ; j--) {
                                // The long cast keeps the 32-bit digit product plus the slot's
                                // running total from overflowing. The low part stays in slot
                                // i+j-point+1, and the high part is added one slot up.
                                long partial_product = (long) left.num[j]*right.num[i] + result.num[i+j-point+1];
                                result.num[i+j-point+1] = (int) (partial_product % b);
                                result.num[i+j-point] += (int) (partial_product / b);
                        }
                }
                finI = point - result.intLength;
                // Sweeps upward from point-1 and pushes any slot still at b or more into the slot
                // above, which the sweep visits next.
                for (int i = point-1; i >= finI; i--) {
                        if (result.num[i] >= b) {
                                result.num[i-1] += result.num[i]/b;
                                result.num[i] = result.num[i]%b;
                        }
                }
                // The product has at most intLength(left)+intLength(right) digits. One is dropped
                // when the top digit is zero, e.g. 2*3 keeps one digit, and all when it is zero.
                while (result.intLength > 0 && result.num[point-result.intLength] == 0) {
                        result.intLength--;
                }
                return result;
        }

        /**
         * Long division, most significant digit first. Each remainder is shifted 16 bits into the
         * next digit, and a remainder left at the last slot is dropped. The quotient keeps the
         * dividend's fraction digits. Divisor 0 throws ArithmeticException.
         */
        public static BigDouble Divide(BigDouble left, int divisor) throws Exception {
                // A zero dividend returns zero before the divisor is checked.
                if (left.intLength == 0 && left.decLength == 0) {
                        return new BigDouble(0);
                }
                // Divisors up to b pass; larger ones throw a plain Exception.
                if (divisor > b){
                        throw new Exception("Not supported");
                }
                int i;
                BigDouble dividend = new BigDouble(left);
                BigDouble quotient = new BigDouble();
                quotient.intLength = dividend.intLength;
                quotient.decLength = dividend.decLength;
                int partial_quotient;
                // The remainder shifted into the next digit can pass the int range.
                long partial_dividend = 0;
                int iFin = point + dividend.decLength;
                // Works from the most significant digit. E.g. 70000 / 3, with digits 1 and 4464:
                // the first digit gives 0 with remainder 1, which is shifted to 65536; adding 4464
                // gives 70000, so the digit is 23333 with remainder 1. The top zero is then
                // trimmed, which leaves 23333.
                for (i = point-dividend.intLength; i < iFin; i++) {
                        partial_dividend += dividend.num[i];
                        partial_quotient = (int) (partial_dividend/divisor);
                        partial_dividend -= (long) partial_quotient*divisor;
                        quotient.num[i] = partial_quotient;
                        partial_dividend <<= shift;
                        dividend.num[i] = 0;
                }
                // With a nonzero top digit and a divisor of at most b, at most one leading zero
                // can appear, and this removes it.
                if (quotient.intLength > 0 && quotient.num[point - dividend.intLength] == 0)
                        quotient.intLength--;
                return quotient;
        }

        /**
         * Compares magnitudes: the longer whole part wins; otherwise digits are compared from the
         * top whole digit through the last slot, fraction included. Equal values give false.
         */
        public static boolean isBig(BigDouble left, BigDouble right) {
                if (left.intLength > right.intLength) {
                        return true;
                } else if (left.intLength < right.intLength) {
                        return false;
                } else {
                        for (int i = point-left.intLength; i < capacity; i++) {
                                if (left.num[i] != right.num[i]) {
                                        return left.num[i] > right.num[i];
                                }
                        }
                }
                return false;
        }
        /**
         * Mirror of isBig with the order reversed; equal values give false here too.
         */
        public static boolean isSmall(BigDouble left, BigDouble right) {
                if (left.intLength < right.intLength) {
                        return true;
                } else if (left.intLength > right.intLength) {
                        return false;
                } else {
                        for (int i = point-left.intLength; i < capacity; i++) {
                                if (left.num[i] != right.num[i]) {
                                        return left.num[i] < right.num[i];
                                }
                        }
                }
                return false;
        }

        /**
         * Long division of whole numbers in base b; the quotient gets no fraction digits. Each
         * step slices the high part of what is left of the dividend, finds the digit with
         * Substract, then removes divisor*digit shifted up i digits. E.g. 70000 / 2: the slice
         * holding digit 1 gives quotient digit 0, the next slice is all of 70000 and gives 35000,
         * and the zero top digit is then trimmed. The divisor must be nonzero, since Substract
         * stops only on a negative result.
         */
        public static BigDouble Divide(BigDouble left, BigDouble right) {
                BigDouble dividend = new BigDouble(left);
                BigDouble divisor = new BigDouble(right);
                BigDouble quotient = new BigDouble();
                int divisorLength = divisor.intLength;
                int dividendLength = dividend.intLength;
                int ini, fin;
                // Whole digits only; the top one is dropped below when zero.
                quotient.intLength = Math.max(dividendLength - divisorLength + 1, 0);

                for (int i = dividendLength - divisorLength; i >= 0; i--) {
                        // The slice is what is left of the dividend, down to digit i.
                        fin = point-i-1;
                        ini = Math.min(point - dividend.intLength, fin + 1);
                        quotient.num[point-i-1] = Substract(new BigDouble(dividend, ini, fin), divisor);
                        BigDouble mul = Multy(divisor, quotient.num[point-i-1]);
                        // Each Multy by b shifts mul up one digit, i digits in all, which aligns
                        // it with the slice's lowest slot.
                        for (int j = 0; j < i; j++) {
                                mul = Multy(mul, b);
                        }
                        dividend = BigDouble.Minus(dividend, mul);
                }
                if (quotient.intLength > 0 && quotient.num[point-quotient.intLength] == 0)
                        quotient.intLength--;
                return quotient;
        }
        /**
         * Counts how many times smaller fits into larger by subtracting until the result turns
         * negative. cont starts at -1 because the overshooting subtraction is counted too. E.g. 7
         * and 3 give 4, 1, then -2, so the result is 2. Each quotient digit costs that many
         * subtractions plus one.
         */
        private static int Substract(BigDouble larger, BigDouble smaller) {
                int cont = -1;
                do {
                        larger = BigDouble.Minus(larger, smaller);
                        cont++;
                } while(larger.positive);
                return cont;
        }

        /**
         * Compares only approximately: differences below EPSILON, taken as doubles, count as
         * equal. It takes a BigDouble, so it overloads equals(Object).
         */
        public boolean equals(BigDouble other) {
        	// Minus and ToDouble read magnitudes, so opposite signs are equal only near zero.
        	return Math.abs(Minus(this, other).ToDouble()) < BigDouble.EPSILON
        			&& (this.positive == other.positive || this.ToDouble() < BigDouble.EPSILON);
        }

        @Deprecated
		public int compareTo(Object other) {
        	return 0;
		}
}
