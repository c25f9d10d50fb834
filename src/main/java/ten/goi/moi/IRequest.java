/*
 * Callbacks for the three choices of a dialog opened through showDialog.
 */
package ten.goi.moi;

public interface IRequest {
	public void positive();
	public void neutral();
	public void negative();
}
