/*
 * Replaces Spring Boot's DataSource auto-configuration with an Oracle thin-driver DataSource built
 * from the tr-database properties.
 */
package br.newtech.integracao.middleware.config;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataSourceConfig {

	@Value("${tr-database.username}")
	private String TR_DATABASE_USERNAME;

	@Value("${tr-database.password}")
	private String TR_DATABASE_PASSWORD;

	@Value("${tr-database.tns}")
	private String TR_DATABASE_TNS;

	@Autowired
	private DataSourceProperties dataSourceProperties;

	/**
	 * Metodo que configura o dataSource
	 */
	@Bean
	public DataSource dataSource() {
		// The URL is the prefix followed by the TNS value verbatim, so a TNS of "host:1521/SVC"
		// gives "jdbc:oracle:thin:@host:1521/SVC". A null TNS becomes "jdbc:oracle:thin:@null",
		// because String.format prints null.
		DataSourceBuilder<?> factory = DataSourceBuilder.create(dataSourceProperties.getClassLoader())
				.driverClassName("oracle.jdbc.driver.OracleDriver")
				.url(String.format("jdbc:oracle:thin:@%s", this.TR_DATABASE_TNS)).username(this.TR_DATABASE_USERNAME)
				.password(this.TR_DATABASE_PASSWORD);
		return factory.build();
	}
}
