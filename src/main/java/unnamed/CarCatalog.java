package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.model.Car;

import java.util.List;

/**
 * Works on cars through CarDao, and removes a car's dependent records when the car is deleted.
 */
public class CarCatalog {
	private CarDao repository;
    private Context context;

	public CarCatalog(Context context) {
		repository = new CarDao(context);
        this.context = context;
	}

	/**
	 * Returns the DAO's maximum total mileage for the car, despite the method name.
	 */
	public int getCarId(Car car) {
		return repository.getMaxTotalMileage(car);
	}

	public Car getCarById(int carId) {
		return repository.getCarById(carId);
	}

	public Car getCarAt(int position) {
		return repository.getCarAt(position);
	}

	public double getCarValue(Car car) {
		return repository.getMaxTotalMileage(car);
	}

	public int getRecordCount(Car car) {
		return repository.countRecords(car);
	}

	// removes the car's payments and eco records before the car itself
	public int deleteCar(int carId) {
        Car car = new Car(carId);
        new PaymentManager(context).deleteCarPayments(car);
		new EcoManager(context).deleteEcoForCar(car);
		return repository.deleteCarById(carId);
	}

	public int getCarTotal() {
		return repository.countCars();
	}

	public List<Car> listCars() {
		return repository.listCars();
	}
}
