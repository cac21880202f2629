package unnamed;

/**
 * Combines StringCell and TextCell without adding any members.
 */
public interface DateTextCell extends StringCell, TextCell {

}
