// Common functions of the tools pages

// Returns the string without its leading and trailing white space.
function trim(s)
{
	return s.replace(/^\s+|\s+$/g, "");
}
