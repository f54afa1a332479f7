/*
 * A polynomial whose coefficients are GaloisField elements, stored highest degree first, so
 * coefficients[0] is the leading term and the last entry is the constant. The constructor strips
 * leading zeros. This keeps the invariant that only the zero polynomial, stored as {0}, has a zero
 * first entry, and isZero and add rely on it. Addition is coefficient-wise XOR, multiplication by
 * a monomial uses the field's multiply, and toString prints coefficients as powers of a taken from
 * the field's log table.
 */
package reedsolomon;

/**
 * 有限域上的多项式
 */
public final class GenericGFPoly {

    public final GaloisField field;
    public final int[] coefficients; // 多项式系数

    /**
     * 多项式初始化，去掉高位的零系数
     */
    public GenericGFPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // coefficients[0] is already known to be zero here, so the scan starts at index 1.
        // Example: {0, 0, 5, 3} stops at index 2 and keeps {5, 3}, while {0, 0} becomes {0}.
        int firstNonZero = 1;
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            while (firstNonZero < coefficients.length && coefficients[firstNonZero] == 0) {
                ++firstNonZero;
            }
            if (firstNonZero == coefficients.length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficients.length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // With no leading zero to strip, the caller's array is stored directly and not copied,
            // so later writes to it change this polynomial.
            this.coefficients = coefficients;
        }
    }

    /**
     * 多项式加法
     */
    public final GenericGFPoly add(GenericGFPoly other) {
        // GaloisField does not override equals, so both polynomials must hold the very same field
        // instance.
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Adding zero returns the other operand object itself, not a new polynomial.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // The arrays are aligned at their constant terms, so the first lengthDiff high-degree
        // entries of the larger pass through unchanged. Example: {1, 2, 3} + {4, 5} has lengthDiff
        // 1 and gives {1, 2 ^ 4, 3 ^ 5} = {1, 6, 6}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;

        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }

        // Equal leading terms cancel, for example {3, 1} + {3, 2} = {0, 3}, and the constructor
        // trims the result to {3}.
        return new GenericGFPoly(field, sumDiff);
    }

    /**
     * 判断多项式是否为零
     */
    public final boolean isZero() {
        // This check is valid only because the constructor removes leading zeros.
        return coefficients[0] == 0;
    }

    /**
     * 单项式乘法
     */
    public final GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            // Returns the field's shared zero polynomial instead of building a new one.
            return field.zero;
        }
        int size = coefficients.length;
        // The extra degree slots at the end stay 0 from array initialization, which shifts every
        // term up by degree. Example: {1, 2} times x^2 with coefficient 1 gives {1, 2, 0, 0}.
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GenericGFPoly(field, product);
    }

    /**
     * 多项式字符串化
     */
    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder(8 * (coefficients.length - 1));
        // degree is decremented at the top of each pass, so it runs from length - 1 down to 0.
        // Each continue goes back to that decrement, and the loop only ends once degree drops
        // below 0.
        int degree = coefficients.length; do {
            if (--degree < 0) {
                String string = result.toString();
                return string;
            }
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient == 0) continue;
            if (coefficient < 0) {
                result.append(" - ");
                coefficient = -coefficient;
            } else if (result.length() > 0) {
                result.append(" + ");
            }
            // Coefficient 1 is left out on non-constant terms, and other coefficients print as
            // powers of a. In FIELD_16, {1, 0, 2} prints "x^2 + a" because 2 has log 1. The zero
            // polynomial prints as an empty string.
            if (degree == 0 || coefficient != 1) {
                if (coefficient == 0) {
                    throw new IllegalArgumentException();
                }
                int alphaPower = field.logTable[coefficient];
                if (alphaPower == 0) {
                    result.append('1');
                } else if (alphaPower == 1) {
                    result.append('a');
                } else {
                    result.append("a^");
                    result.append(alphaPower);
                }
            }
            if (degree == 0) continue;
            if (degree == 1) {
                result.append('x');
                continue;
            }
            result.append("x^");
            result.append(degree);
        } while (true);
    }
}
