/*
 * Lists the four export status codes, 1 to 4, and maps an integer code back to its constant.
 */
package br.newtech.integracao.middleware.enums;

import java.util.Arrays;

public enum StatusOifExport {

    AGUARDANDO_PROCESSAMENTO(1),       
    EXECUTADO_COM_SUCESSO(2),
    PROCESSANDO_NO_SISTEMA_DESTINO(3),
    ERRO_DE_PROCESSAMENTO(4);
    
    private Integer code;

    StatusOifExport(Integer code) {
        this.code = code;
    }
    
    public Integer getCode() {
        return code;
    }

    /**
     * Scans the constants in declaration order; an unknown code or null yields null rather than an
     * exception.
     */
    public static StatusOifExport get(final Integer code) {
        return Arrays.stream(StatusOifExport.values())
                .filter(status -> status.code.equals(code))
                .findFirst()
                .orElse(null);
    }
}
