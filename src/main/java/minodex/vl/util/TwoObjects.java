package minodex.vl.util;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * A pair of two values; Lombok generates the accessors getA and getB.
 */
@Data
@AllArgsConstructor
public class TwoObjects<A, B> {

	private A a;
	private B b;

}
