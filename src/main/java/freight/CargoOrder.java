/*
 * Response wrapper whose cargoDTO key fills one CargoInfo, which stays null when the payload lacks
 * that key.
 */
package freight;

import com.google.gson.annotations.SerializedName;

public class CargoOrder extends co.ApiResponse {

	@SerializedName("cargoDTO")
	private CargoInfo cargo;

	public CargoInfo getCargo() {
		return cargo;
	}

	public void setCargo(CargoInfo cargo) {
		this.cargo = cargo;
	}
}
