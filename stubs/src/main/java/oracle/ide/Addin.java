/* Stand-in for the IDE: an add-in the IDE creates at start-up and initializes. */
package oracle.ide;

public interface Addin
{
  void initialize();
}
