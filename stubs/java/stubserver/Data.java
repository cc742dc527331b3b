/* Stand-in of the app's server: its state, read from stubs/data/seed.json at start and kept in memory. */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Data {
	static class User {
		String id, empcode, password, userName, belongs, alia, jobTitle, organName, version, isanswer, isMake, email, mobilePhone, userImg, location;
		int exam;
	}

	static class CFile {
		String fileId, filetitle, filepath, isdownload;
	}

	static class Course {
		String scId, roid, type, title, state, end_time, paperid, pub, integral, score;
		boolean top;
		List<CFile> files = new ArrayList<CFile>();
	}

	static class Column {
		String columnName, sendType, sendTypeId;
	}

	static class Message {
		String id, messageTitle, messageContent, showOrder;
		List<String> images = new ArrayList<String>();
	}

	static class PaperQ {
		String text;
		List<String> options = new ArrayList<String>();
	}

	static class Paper {
		String id, title;
		List<PaperQ> questions = new ArrayList<PaperQ>();
	}

	static class Answer {
		String answerid, userId, answerContent, createDate, markStatus = "0";
		Set<String> praisedBy = new LinkedHashSet<String>();
	}

	static class Question {
		String id, title, userId, createDate;
		List<Answer> answers = new ArrayList<Answer>();
		Set<String> askedBy = new LinkedHashSet<String>();
		int seen;
	}

	static class Record {
		String id, userId, signDate, location;
	}

	static class Code {
		String qrcodeId, signTitle, createBy, createName, createDate, startDate, endDate, belongs;
		List<String> pictures = new ArrayList<String>();
		List<Record> records = new ArrayList<Record>();
	}

	Map<String, String> about;
	List<User> users;
	List<Column> columns;
	List<Course> courses;
	List<Message> messages;
	List<Paper> papers;
	List<Question> questions;
	List<Code> codes;
	/** userId -> fileId -> reported state ("1" started, "2" done). */
	transient Map<String, Map<String, String>> progress = new HashMap<String, Map<String, String>>();
	/** userId -> scIds the user has opened. */
	transient Map<String, Set<String>> opened = new HashMap<String, Set<String>>();

	User user(String idOrEmpcode) {
		for (User u : users)
			if (u.id.equals(idOrEmpcode) || u.empcode.equals(idOrEmpcode))
				return u;
		return null;
	}

	Course course(String scId) {
		for (Course c : courses)
			if (c.scId.equals(scId))
				return c;
		return null;
	}

	Message message(String id) {
		for (Message m : messages)
			if (m.id.equals(id))
				return m;
		return null;
	}

	Question question(String id) {
		for (Question q : questions)
			if (q.id.equals(id))
				return q;
		return null;
	}

	Code code(String id) {
		for (Code c : codes)
			if (c.qrcodeId.equals(id))
				return c;
		return null;
	}

	/** The code holding the sign-in record with this id. */
	Code codeOfRecord(String recordId) {
		for (Code c : codes)
			for (Record r : c.records)
				if (r.id.equals(recordId))
					return c;
		return null;
	}

	Paper paper(String id) {
		for (Paper p : papers)
			if (p.id.equals(id))
				return p;
		return null;
	}

	Set<String> opened(String userId) {
		if (!opened.containsKey(userId))
			opened.put(userId, new LinkedHashSet<String>());
		return opened.get(userId);
	}

	Map<String, String> progress(String userId) {
		if (!progress.containsKey(userId))
			progress.put(userId, new HashMap<String, String>());
		return progress.get(userId);
	}
}
