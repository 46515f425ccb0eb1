/*
 * Mutable Lombok data carrier with mostly Integer fields; fields not given to the builder stay
 * null, and the all-arguments constructor follows declaration order, so reordering fields breaks
 * positional callers.
 */
package br.newtech.integracao.middleware.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class OifExport {

	private Integer idEvento;
	private Integer idParceiro;
	private Integer idTransacao;
	private Integer tipoTransacao;
	private Integer status;
	private Integer pkNumber01;
	private Integer pkNumber02;
	private String pkVc201;
	private Integer codSistema;
	private String username;
	
}
