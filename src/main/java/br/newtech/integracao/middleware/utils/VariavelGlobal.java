/*
 * Mutable static values shared process-wide: database login fields, the current import and
 * interface ids, and the CNPJ-to-API-key map.
 */
package br.newtech.integracao.middleware.utils;

import java.util.Map;

public class VariavelGlobal {

    public static String TR_DATABASE_USERNAME;
    public static String TR_DATABASE_PASSWORD;
    public static String TR_DATABASE_TNS;

    public static Long ID_IMPORTACAO; 
    public static String ID_INTERFACE; 

    public static Map<String, String> EMPRESAS_API_KEY;
}
