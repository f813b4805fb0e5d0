/*
 * Supplies icon file names for six version-control commands by integer key. The static block first
 * fetches a bundle through BundleLoader under this class's name, then fills contents. Every static
 * getter hands its key to that bundle. Each key constant is the index of its entry in contents, so
 * CHECK_IN_ICON 2 yields "commit.png", the same file as CHECK_IN_ALL_ICON 3.
 */
package oracle.jdevimpl.vcs.generic.icons;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class VCSGenericIconArb extends ArrayResourceBundle {
  /**
   * Keys are positions in contents; inserting or reordering an entry shifts the icon of every
   * later key.
   */
  public static final int ADD_ALL_ICON = 0;
  public static final int SYNCHRONIZE_ALL_ICON = 1;
  public static final int CHECK_IN_ICON = 2;
  public static final int CHECK_IN_ALL_ICON = 3;
  public static final int PENDING_CHANGES_ICON = 4;
  public static final int RESOLVE_MERGE_ICON = 5;
  
  private static final ArrayResourceBundle resources;
  private static final Object[] contents;
  
  public static final ArrayResourceBundle getInstance() {
    return resources;
  }
  
  public static String getString(int key) {
    return resources.getStringImpl(key);
  }
  
  public static char getChar(int key) {
    return resources.getCharImpl(key);
  }
  
  public static Integer getInteger(int key) {
    return resources.getIntegerImpl(key);
  }
  
  /**
   * Returns the static array itself, so every instance shares one array rather than getting its
   * own copy.
   */
  protected Object[] getContents() {
    return contents;
  }
  
  public static Icon getIcon(int key) {
    return resources.getIconImpl(key);
  }
  
  public static Image getImage(int key) {
    return resources.getImageImpl(key);
  }

  static {
    // The cast throws ClassCastException if the loader returns a bundle that is not an
    // ArrayResourceBundle.
    resources = (ArrayResourceBundle) BundleLoader.getBundle(VCSGenericIconArb.class.getName(), VCSGenericIconArb.class.getClassLoader());
    //BEGIN OF MATERIAL TO LOCALIZE
    contents = new Object[]
    {
      // LOCALIZE THIS
      "add16.png", // ADD_ALL_ICON
    
      // LOCALIZE THIS
      "update.png", // SYNCHRONIZE_ALL_ICON
    
      // LOCALIZE THIS
      "commit.png", // CHECK_IN_ICON
    
      // LOCALIZE THIS
      "commit.png", // CHECK_IN_ALL_ICON
    
      // LOCALIZE THIS
      "pendingchanges.png", // PENDING_CHANGES_ICON
    
      // LOCALIZE THIS
      "union.png", // RESOLVE_MERGE_ICON
    };
    //END OF MATERIAL TO LOCALIZE
  }

}
