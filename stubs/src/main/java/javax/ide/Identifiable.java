/* Stand-in for the IDE: an object with a string id. */
package javax.ide;

public interface Identifiable
{
  String getID();
}
