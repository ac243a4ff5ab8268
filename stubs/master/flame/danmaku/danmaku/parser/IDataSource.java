// Stand-in for DanmakuFlameMaster (not served): danmaku data handed to a parser.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
