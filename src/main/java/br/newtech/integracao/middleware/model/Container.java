/*
 * Holds a container value and its type; Lombok generates constructors, accessors and a builder.
 */
package br.newtech.integracao.middleware.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
public class Container {

	public String tipoContainer;
	public String container;
}
