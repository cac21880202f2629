package unnamed;

/**
 * This override only delegates, so the text comes from jxl's BaseCellFeatures.
 */
public class CellResult extends jxl.biff.BaseCellFeatures {

    @Override
    public String getComment() {
        return super.getComment();
    }
}
