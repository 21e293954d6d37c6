/*
 * Empty abstract subclass of NavigationHelper that SequenceUtils extends.
 */
package app.util.sequence;

import util.NavigationHelper;

public abstract class AbstractSequence extends NavigationHelper {
}
