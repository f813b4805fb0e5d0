/* Stand-in for the IDE: Japanese texts of the versioning support (the others as in VCSArb). */
package oracle.jdeveloper.resource;

public class VCSArb_ja extends VCSArb
{
  protected Object[] getContents()
  {
    Object[] c = super.getContents().clone();
    c[VERSIONING] = "\u30D0\u30FC\u30B8\u30E7\u30CB\u30F3\u30B0";
    c[SELECT_SYSTEM] = "\u30D0\u30FC\u30B8\u30E7\u30F3\u30FB\u30B7\u30B9\u30C6\u30E0\u306E\u9078\u629E";
    c[NONE] = "\u306A\u3057";
    c[GENERAL_TAB] = "\u4E00\u822C";
    c[PROPERTIES] = "\u30D7\u30ED\u30D1\u30C6\u30A3...";
    c[CREATE_PATCH] = "\u30D1\u30C3\u30C1\u306E\u4F5C\u6210...";
    c[APPLY_PATCH] = "\u30D1\u30C3\u30C1\u306E\u9069\u7528...";
    c[COMPARE_WITH] = "\u6BD4\u8F03\u5BFE\u8C61";
    c[REPLACE_WITH] = "\u7F6E\u63DB\u3048\u5BFE\u8C61";
    return c;
  }
}
