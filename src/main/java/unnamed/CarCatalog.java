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
	 * Inserts the car and returns its new row id (-1 on failure); RegisterCarActivity keeps it as
	 * the car's id.
	 */
	public int insertCar(Car car) {
		return repository.insert(car);
	}

	public Car getCarAtPosition(int position) {
		// callers pass a 0-based list position here, not a row id
		return repository.findAt(position);
	}

	public Car getCarWithId(int carId) {
		// callers pass a row id here, not a list position
		return repository.findById(carId);
	}

	public double getMaxTotalMileage(Car car) {
		return repository.getMaxTotalMileage(car);
	}

	public int updateCar(Car car) {
		// EditCarActivity saves through this: the number of rows updated
		return repository.update(car);
	}

	// removes the car's payments and eco records before the car itself
	public int deleteCar(int carId) {
        Car car = new Car(carId);
        new PaymentManager(context).deleteCarPayments(car);
		new EcoManager(context).deleteEcoForCar(car);
		return repository.deleteById(carId);
	}

	public int getCarTotal() {
		return repository.count();
	}

	public List<Car> listCars() {
		return repository.findAll();
	}
}
