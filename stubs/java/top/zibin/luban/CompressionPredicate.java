/*
 * Stand-in for Luban's CompressionPredicate (top.zibin.luban, not served by the registry here):
 * says whether a path is to be compressed; a path it rejects is handed back unchanged.
 */
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
