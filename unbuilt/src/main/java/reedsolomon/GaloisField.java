/*
 * Builds exponent and logarithm tables for a binary extension field of the given size from a
 * reduction polynomial, and multiplies nonzero elements by adding their logarithms. Fixed fields
 * are created once as static constants. GenericGFPoly reads logTable and the shared zero
 * polynomial.
 */
package reedsolomon;

/**
 * 有限域 GF(2^n) 算法实现
 */
public final class GaloisField {

    public final int size;
    public final int primitive;
    public final int generatorBase;
    public final GenericGFPoly zero;

    /**
     * 指数表
     */
    public final int[] expTable;

    /**
     * 对数表
     */
    public final int[] logTable;

    // 初始化各有限域
    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1); // x^6 + x + 1
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField QR_FIELD_256 = new GaloisField(0x11d, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField DATA_FIELD_256 = new GaloisField(0x12d, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1

    // 构造函数，生成有限域表
    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];

        int x = 1;
        // expTable[i] holds the generator raised to i. Each step doubles x, and when x reaches
        // size the polynomial is XORed in and x is masked below size. For FIELD_16 the table runs
        // 1, 2, 4, 8, 3, 6, 12, 11.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // 乘以2
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }

        // The loop stops one entry short because, for a primitive polynomial, expTable[size - 1]
        // wraps back to 1 and would overwrite logTable[1] = 0. logTable[0] has no meaning.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        zero = new GenericGFPoly(this, new int[]{0});
        new GenericGFPoly(this, new int[]{1});
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logarithms add modulo size - 1, the cycle length of the nonzero elements. In FIELD_16,
        // multiply(2, 8) adds the logs 1 + 3 = 4, and expTable[4] = 3.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GF(0x");
        sb.append(Integer.toHexString(primitive));
        sb.append(',');
        sb.append(size);
        sb.append(')');
        return sb.toString();
    }

}
