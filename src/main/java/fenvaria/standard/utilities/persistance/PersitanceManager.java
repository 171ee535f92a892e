/*
 * Maps objects to table rows by reflection over their public annotated fields: save upserts one
 * row with a MERGE statement, and find loads a row back into the object it is given. The class's
 * Entity value supplies the table name, Field values the data columns, and Id-annotated fields the
 * key columns. Both methods use the one JDBC connection passed to the constructor. SQL errors
 * reach the caller, while reflection errors are printed and swallowed.
 */
package fenvaria.standard.utilities.persistance;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

public class PersitanceManager {

	private Connection dbConnection = null;

	public PersitanceManager(Connection connection) {
		this.dbConnection = connection;
	}

	public void save(Object object) throws SQLException {
		try {
			Class<?> objClass = object.getClass();


			// HashMap, as a field may hold null.
			HashMap<String, Object> valuesMap = new HashMap<>();
			HashMap<String, Object> idMap = new HashMap<>();

			// getFields sees only public fields, inherited ones included; a field carrying both
			// annotations is taken as a data column only, because of the else.
			for (java.lang.reflect.Field field : objClass.getFields()) {
				if (field.isAnnotationPresent(Field.class)) {
					Field aField = field.getAnnotation(Field.class);
					valuesMap.put(aField.value(), field.get(object));
				} else if (field.isAnnotationPresent(Id.class)) {
					Id anId = field.getAnnotation(Id.class);
					idMap.put(anId.value(), field.get(object));
				}
			}

			// Build a MERGE (upsert) statement keyed on the @Id columns
			String sql = "MERGE INTO " + objClass.getAnnotation(Entity.class).value() + " (";
			// Names are copied into idKeys and valueKeys in HashMap iteration order, so the later
			// setObject calls bind values in the same order the columns were listed.
			Enumeration<String> keys = Collections.enumeration(idMap.keySet());
			String[] idKeys = new String[idMap.size()];
			int iKeys = 0;
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				idKeys[iKeys++] = key;
				// The comma after the last key column is written only if data columns follow; for
				// example, ids {id} and values {name} give "(id, name".
				sql += key + (keys.hasMoreElements() || !valuesMap.isEmpty() ? ", " : "");
			}

			keys = Collections.enumeration(valuesMap.keySet());
			String[] valueKeys = new String[valuesMap.size()];
			iKeys =0;
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				valueKeys[iKeys++] = key;
				sql += key + (keys.hasMoreElements() ? ", " : "");
			}
			sql += ") KEY (";
			for (int i = 0; i < idKeys.length;i++)
				sql +=idKeys[i] + (i < idKeys.length-1 ? ", " : "");

			sql += ") VALUES (";
			// One placeholder per column: one key and two data columns yield "VALUES (?, ?, ?);".
			for (int i = 0; i < (valuesMap.size() + idMap.size());i++)
				sql +="?" + (i < valuesMap.size() + idMap.size()-1 ? ", " : "");
			sql += ");";


			try (PreparedStatement pstmt = dbConnection.prepareStatement(sql)) {

				for(int i = 1;i <= idMap.size(); i++){
					pstmt.setObject(i,idMap.get(idKeys[i - 1]));

				}

				// Data parameters continue after the key ones; with two keys, index 3 takes
				// valueKeys[0].
				for(int i = idMap.size()+1;i <= idMap.size() + valuesMap.size(); i++){
					pstmt.setObject(i,valuesMap.get(valueKeys[i - idMap.size() - 1]));

				}

				pstmt.executeUpdate();
			}

		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The key object also serves as the result: its Id-field values select the row, and its
	 * Field-annotated fields are filled in place.
	 */
	public Object find(Object key) throws SQLException {
		try {
			Class<?> objClass = key.getClass();

			// Select the row whose @Id columns hold the key's values
			String sql = "SELECT * FROM " + objClass.getAnnotation(Entity.class).value() + " WHERE ";
			ArrayList<Object> idValues = new ArrayList<>();
			for (java.lang.reflect.Field field : objClass.getFields()) {
				if (field.isAnnotationPresent(Id.class)) {
					sql += (idValues.isEmpty() ? "" : " AND ") + field.getAnnotation(Id.class).value() + " = ?";
					idValues.add(field.get(key));
				}
			}

			try (PreparedStatement pstmt = dbConnection.prepareStatement(sql)) {
				for (int i = 1; i <= idValues.size(); i++)
					pstmt.setObject(i, idValues.get(i - 1));

				ResultSet rs = pstmt.executeQuery();
				// No matching row returns null, as does a swallowed reflection error at the end of
				// the method.
				if (!rs.next())
					return null;
				// Columns are read by the names in the Field annotations; if several rows match,
				// only the first row is used.
				for (java.lang.reflect.Field field : objClass.getFields()) {
					if (field.isAnnotationPresent(Field.class))
						field.set(key, rs.getObject(field.getAnnotation(Field.class).value()));
				}
				return key;
			}
		} catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
}
