package unnamed;

/**
 * Tab entry type of StateHolder's tab map; StateHolder only holds these, so it has no members.
 */
public class FragmentTab {
}
