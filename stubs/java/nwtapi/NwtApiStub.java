/*
 * Substituto (stand-in) da API de integracao NWT, so para o perfil Maven "stubs".
 * Servidor HTTP do proprio JDK: POST /v1/integracao/processo?apiKey=... recebe um ProcessoDTO em JSON
 * e o imprime. Uma apiKey conhecida com um processo que traz numeroBl e filial.chave recebe 201 com um
 * ProcessoResponse; o resto recebe 401/400 com {"message": "..."}, o que ErrorDetails le.
 * Uso: nwtapi.NwtApiStub <porta> <apiKey> [<apiKey> ...]
 */
package nwtapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class NwtApiStub {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final HttpServer server;
	private final Set<String> apiKeys;

	/** cada processo recebido, com a apiKey da chamada */
	public final List<Map.Entry<String, JsonNode>> recebidos = new CopyOnWriteArrayList<>();

	public NwtApiStub(int porta, Collection<String> apiKeys) throws IOException {
		this.apiKeys = new HashSet<>(apiKeys);
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		this.server.createContext("/v1/integracao/processo", this::processo);
		this.server.start();
	}

	public int porta() {
		return server.getAddress().getPort();
	}

	public void parar() {
		server.stop(0);
	}

	private void processo(HttpExchange exchange) throws IOException {
		String apiKey = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String parametro : query == null ? new String[0] : query.split("&")) {
			if (parametro.startsWith("apiKey=")) {
				apiKey = URLDecoder.decode(parametro.substring(7), "UTF-8");
			}
		}
		JsonNode processo = MAPPER.readTree(exchange.getRequestBody());
		System.out.println("Processo recebido, apiKey " + apiKey + ": " + processo);
		recebidos.add(new AbstractMap.SimpleEntry<>(apiKey, processo));

		ObjectNode resposta = MAPPER.createObjectNode();
		int status = 201;
		if (!apiKeys.contains(apiKey)) {
			status = 401;
			resposta.put("message", "apiKey invalida: " + apiKey);
		} else if (processo.path("numeroBl").asText("").isEmpty()) {
			status = 400;
			resposta.put("message", "Processo sem numeroBl");
		} else if (processo.path("filial").path("chave").asText("").isEmpty()) {
			status = 400;
			resposta.put("message", "Processo " + processo.get("numeroBl").asText() + " sem filial.chave");
		} else {
			resposta.put("status", status);
			resposta.put("message", "Processo " + processo.get("numeroBl").asText() + " recebido");
		}
		byte[] corpo = MAPPER.writeValueAsBytes(resposta);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, corpo.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(corpo);
		}
	}

	public static void main(String[] args) throws IOException {
		NwtApiStub api = new NwtApiStub(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
		System.out.println("API NWT substituta em http://127.0.0.1:" + api.porta() + " (apiKeys " + api.apiKeys + ")");
	}
}
