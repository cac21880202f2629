package unnamed;

/**
 * Combines DateCell and TextCell without adding any members.
 */
public interface DateTextCell extends DateCell, TextCell {

}
