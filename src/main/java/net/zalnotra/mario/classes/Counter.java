/*
 * Measures wall-clock milliseconds with System.currentTimeMillis. It keeps one mark for a whole
 * run, set by Start, and one for the current task, set by Reset.
 */
package net.zalnotra.mario.classes;

public class Counter {
	private long lastCount;
	private long queryPerformanceCounter() {
		return System.currentTimeMillis();
	}
	
    private long startCount = 0;

    public void Start() {
        this.startCount = queryPerformanceCounter();
    }
    public void Stop() {
    }
    public void Reset() {
    	this.lastCount = queryPerformanceCounter();
    }
    
    /**
     * Counts from the last Reset; before any Reset lastCount is 0, so this returns the raw clock
     * value.
     */
    public float TaskTime() {
		return queryPerformanceCounter() - this.lastCount;
    }

    public float TotalTime() {
        return queryPerformanceCounter() - this.startCount;
    }

    public String toString() {
        return (TaskTime() + " ms");
    }
}
