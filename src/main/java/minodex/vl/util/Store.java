/*
 * Mutable one-value holder; Lombok generates the accessors, equality and both constructors.
 */
package minodex.vl.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Store<E> {

	private E value;

}
