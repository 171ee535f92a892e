/*
 * Checks PersitanceManager against in-memory H2 databases, with Person mapped to table PERSON
 * through the column names in @Entity, @Id and @Field.
 */
package fenvaria.standard.utilities.persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

public class PersitanceManagerTest {

	@Entity("PERSON")
	public static class Person {
		@Id("ID")
		public int id;
		@Field("NAME")
		public String name;
		@Field("AGE")
		public int age;

		Person(int id, String name, int age) {
			this.id = id;
			this.name = name;
			this.age = age;
		}
	}

	@Test
	public void saveInsertsThenUpdatesAndFindLoadsTheRowBack() throws Exception {
		// A named in-memory database lasts while this connection is open.
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:persons")) {
			connection.createStatement().execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(50), AGE INT)");
			PersitanceManager manager = new PersitanceManager(connection);
			manager.save(new Person(1, "Ann", 30));
			// Saving the same id again updates the row instead of adding one, as the count of 1
			// shows.
			manager.save(new Person(1, "Bob", 31));

			ResultSet count = connection.createStatement().executeQuery("SELECT COUNT(*) FROM PERSON");
			count.next();
			assertEquals(1, count.getInt(1));

			Person key = new Person(1, null, 0);
			// find fills the given object from the row matched by its id and returns that same
			// object.
			assertSame(key, manager.find(key));
			assertEquals("Bob", key.name);
			assertEquals(31, key.age);
			// No row with id 2 exists yet, so find returns null.
			assertNull(manager.find(new Person(2, null, 0)));

			manager.save(new Person(2, null, 40));
			key = new Person(2, "unread", 0);
			manager.find(key);
			// A null column overwrites the field's old value with null.
			assertNull(key.name);
			assertEquals(40, key.age);
		}
	}

	@Test
	public void aFailingDatabaseIsReportedToTheCaller() throws Exception {
		// A fresh unnamed in-memory database, with no tables.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
		PersitanceManager manager = new PersitanceManager(connection);
		// No PERSON table in this database.
		assertThrows(SQLException.class, () -> manager.save(new Person(1, "Ann", 30)));
		// Both methods let the SQLException reach the caller.
		assertThrows(SQLException.class, () -> manager.find(new Person(1, null, 0)));
		connection.close();
	}
}
