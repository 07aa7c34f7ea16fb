// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private final Map<String, Object> description = Bukkit.getServer().description;
	private final File configFile = new File(Bukkit.getServer().folder, "plugins/" + description.get("name") + "/config.yml");
	private final Logger logger = Logger.getLogger(String.valueOf(description.get("name")));
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		Map<?, ?> command = (Map<?, ?>) ((Map<?, ?>) description.get("commands")).get(name);
		return command == null ? null : commands.computeIfAbsent(name, n -> new PluginCommand(String.valueOf(command.get("usage"))));
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			// A missing bundled config.yml ends in a NullPointerException here, where Bukkit
			// throws IllegalArgumentException.
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/**
	 * Loads only the file on disk, unlike Bukkit, which also takes the bundled config.yml as
	 * defaults.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = FileConfiguration.loadConfiguration(configFile);
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			logger.severe("Could not save " + configFile + ": " + e);
		}
	}
}
