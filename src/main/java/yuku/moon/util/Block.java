/*
 * A reusable buffer of 16-bit values sized once at construction, with id, len and flag fields;
 * reset zeroes those three fields but keeps the array.
 */
package yuku.moon.util;

public class Block {
	public static final int FLAG_normal = 1;
	public static final int FLAG_last = 2;
	
	public int id;
	public int len;
	public int flag;
	
	public short[] data;
	
	public Block(int id, int data_allocSize) {
		this.id = id;
		this.data = new short[data_allocSize];
	}

	public void reset() {
		id = 0;
		len = 0;
		flag = 0;
	}
}
