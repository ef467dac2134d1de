/*
 * Declares a constants holder whose body is empty, so it defines nothing.
 */
package pritevo.sri.guru.nanak.publicschool.ramgarh.jharkhand.constants;

public class AppConstant {

}
