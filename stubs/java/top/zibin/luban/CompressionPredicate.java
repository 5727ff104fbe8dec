// Stand-in for Luban's compression filter (Luban is not served by any registry).
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
