package listener;

/**
 * What the search box (SearchEditText) hands its submitted and typed queries to; MainActivity
 * implements it, and SearchEditText reaches MainActivity through it.
 */
public interface SearchSuggestionListener {
}
