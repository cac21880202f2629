package unnamed;

/**
 * This override only delegates, so the text comes from BaseResult.
 */
public class CellResult extends BaseResult {

    @Override
    public String getText() {
        return super.getText();
    }
}
