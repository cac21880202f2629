package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Subclasses add public no-argument methods named check... that return boolean, and isValid runs
 * them until one fails.
 */
public class ReflectiveValidator {

    private Context context;

    private String message;

    public ReflectiveValidator() {
    }

    public ReflectiveValidator(Context context) {
        this.context = context;
    }

    /**
     * Checks if the instance's data is valid by reflectively calling its check methods.
     * If any check returns false, validation fails and checking stops.
     *
     * @return True if the validator's data is valid.
     */
    public boolean isValid() {
        // Cleared so a message from an earlier run does not survive. Checks set it through
        // setMessage.
        message = "";

        Boolean valid = true;
        // getMethods returns public methods, inherited ones included, in no guaranteed order, so
        // checks must not rely on running in sequence.
        Method[] methods = getClass().getMethods();

        for (int i = 0; i < methods.length; i++) {
            if (isCheckMethod(methods[i])) {
                Boolean proceed = isCheckValid(methods[i]);
                if (!proceed) {
                    valid = false;
                    break;
                }
            }
        }

        return valid;
    }

    /**
     * Determines if a method is a check method, based on
     * the naming convention and return type.
     *
     * @param method The method to inspect.
     * @return True if the method name starts with "check" and it returns boolean.
     */
    private boolean isCheckMethod(Method method) {
        return method.getName().startsWith("check") && method.getReturnType().getName().equals("boolean");
    }

    /**
     * Runs an individual check method.
     *
     * @param method The check method to invoke.
     * @return The result of the check, or false if invoking it failed.
     */
    private Boolean isCheckValid(Method method) {
        Boolean valid = false;

        try {
            // A check that throws, or that needs arguments, counts as failed.
            valid = (Boolean) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return valid;
    }

    protected void setMessage(int resId) {
        // Needs the Context constructor, because the no-argument one leaves context null.
        setMessage(getContext().getString(resId));
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


    protected Context getContext() {
        return context;
    }
}
