/*
 * Recycles Block objects that all share the array size fixed at construction. A Block is created
 * only when the pool is empty, and release puts a Block back for later reuse. Both methods are
 * synchronized, so one pool can be shared across threads.
 */
package yuku.moon.util;

import android.util.Log;

import java.util.ArrayList;

public class BlockArrayPool {
	private static final String TAG = BlockArrayPool.class.getSimpleName();

	private int allocCount = 0;
	private final int arraySize;
	private final ArrayList<Block> pool;
	
	public BlockArrayPool(int arraySize) {
		this.arraySize = arraySize;
		pool = new ArrayList<Block>(32);
	}
	
	/**
	 * On an empty pool, one new Block is added and then removed at once. allocCount only ever
	 * grows, so it counts every Block this pool has created.
	 */
	public synchronized Block acquire(int id) {
		if (pool.size() == 0) {
			allocCount++;
			Log.d(TAG, "allocating new block, max size: " + allocCount);
			pool.add(new Block(id, arraySize));
		}
		// Takes from the end of the list, so the most recently released Block is handed out first.
		Block res = pool.remove(pool.size() - 1);
		res.id = id;
		return res;
	}
	
	public synchronized void release(Block item) {
		// Only id, len and flag are cleared; the old contents of data stay in the array until
		// overwritten.
		item.reset();
		pool.add(item);
	}
}
