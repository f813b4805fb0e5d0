/* Stand-in for the IDE: the node type the version-history editor is registered for. */
package oracle.jdeveloper.vcs.versionhistory;

public class VersionHistoryNode
{
}
