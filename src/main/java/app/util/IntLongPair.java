/*
 * Mutable holder for an int count and a long stamp, both zero by default; the copy constructor
 * copies the other pair's current values into a separate object.
 */
package app.util;

public class IntLongPair {
	public IntLongPair() {
		stamp = 0;
		count = 0;
	}
	public IntLongPair(int cnt, long stmp) { 
		count = cnt; 
		stamp = stmp; 
	}
	public IntLongPair(IntLongPair other) {
		stamp = other.getStamp();
		count = other.getCount();
	}
	
	public int getCount() { 
		return count; 
	}

	public long getStamp() { 
		return stamp; 
	}
	
	public void setCount(int cnt) { 
		count = cnt; 
	}
	
	public void setStamp(long stmp) { 
		stamp = stmp; 
	}
	
	public int count;
	public long stamp;
}
