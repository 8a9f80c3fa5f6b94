/*
 * Builds a greenDAO schema, version 1, with one table of process names and one table of service
 * entries holding two required strings and a required flag. It then generates Java entity and DAO
 * classes into the named package. The output goes under a path relative to the working directory,
 * and addSchema must run before generateAll.
 */
package com.ObteTo.RootAppManagerDEMO;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class DatabaseDaoGenerator
{
	public static void main(String[] args) throws Exception
	{
        Schema schema = new Schema(1, "com.ObteTo.RootAppManagerPRO.database");

		addSchema(schema);
		// The target folder is resolved from the directory the program is started in.
		new DaoGenerator().generateAll(schema, "../RootAppManagerPRO/app/src/main/java");
	}

	private static void addSchema(Schema schema)
	{
		Entity dbProcess = schema.addEntity("DbProcess");
		dbProcess.addIdProperty();
		dbProcess.addStringProperty("name").notNull();

        Entity dbService = schema.addEntity("DbService");
        dbService.addIdProperty();
        dbService.addStringProperty("klasa").notNull();
        dbService.addStringProperty("paka").notNull();
        dbService.addBooleanProperty("type").notNull();
	}
}
