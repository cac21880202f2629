/*
 * The codes double as sheet indexes in the Excel backup: RFUEL is 0 and PAYMENT is 1.
 */
package unnamed;

enum DataType {
    RFUEL(0),
    PAYMENT(1);

    private int code;

    DataType(int dataTypeCode) {
        code = dataTypeCode;
    }

    public int getCode() {
        return code;
    }
}
