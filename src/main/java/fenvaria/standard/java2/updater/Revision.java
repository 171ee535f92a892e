/*
 * Holds one revision number, fixed at construction.
 */
package fenvaria.standard.java2.updater;

public class Revision {
	
	private int number;
	
	public Revision(int number) {
		this.number = number;
	}
	
	public int getNumber() {
		return number;
	}
}
